/*
 * Declares a class that cannot be constructed from outside itself and whose every method is
 * native, so none of its behaviour is written in Java. It also holds static fields for a context,
 * an initialization flag, one instance, a callback, three suppliers, four cached identifier
 * strings, a lock, and a handler thread with its handler. No Java statement in the class reads or
 * writes these fields.
 */
package com.bun.miitmdid.supplier.ids;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class MiitHelper {
    private MiitHelper() {
        // Private constructor to prevent instantiation
    }

    /**
     * Gets the singleton instance of MiitHelper
     *
     * @param context Application context
     * @return MiitHelper instance
     */
    public static native MiitHelper a(Context context);

    public native boolean a();

    public native String b();

    public native String a(String key);

    public native String b(String key);

    public static native void c();

    private static native void f();

    private native void b(int returnCode, String oaid);

    public native void a(int type, String id);

    /**
     * The overloads of a differ only by parameter count and by being static; a(String) is an
     * instance method, while this two-argument form is static.
     */
    public static native String a(String property, String defaultValue);

    static native String access$2800(String value);

    static native SupplierCallback access$2900();

    static native Object access$3000();

    private static Context appContext;
    /**
     * Starts false and no Java code here assigns it.
     */
    private static boolean initialized = false;
    private static MiitHelper instance = null;
    private static SupplierCallback callback = null;

    private static IdSupplier oaidSupplier = null;
    private static IdSupplier vaidSupplier = null;
    private static IdSupplier amidSupplier = null;

    /**
     * Created when the class loads; it is not final, so the language itself does not stop
     * reassignment.
     */
    private static Object lock = new Object();
    /**
     * A Handler built on a HandlerThread's looper needs that thread started first, and both fields
     * start null.
     */
    private static HandlerThread handlerThread = null;
    private static Handler handler = null;

    private static String oaidValue = null;
    private static String vaidValue = null;
    private static String amidValue = null;
    private static String udidValue = null;

    /**
     * Takes the same int and String pair as the private instance method b(int, String), plus a
     * leading Context, and is static.
     */
    private static native void a(Context context, int errorCode, String oaid);
}

/*
 * A singleton crash handler that init installs as the default. On a crash it appends a report of
 * the time, package, device model, Android release and stack trace to a log file, then hands the
 * crash to the handler it replaced, or kills the process if there was none.
 */
package com.EldaLio.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to Lgame/crash_log_file_name.log on external storage, where the next
 * init finds and uploads it (InitData.uploadLog), then hands the crash on to the handler it
 * replaced.
 */
public class LCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final LCrashHandler instance = new LCrashHandler();
    /**
     * The handler that was the default before init, or null if there was none.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private LCrashHandler() {
    }

    public static LCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // The check makes repeated init calls harmless: without it the handler would record itself
        // as the previous one and call itself endlessly on a crash.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler to take over, the process is ended here.
            Process.killProcess(Process.myPid());
        }
    }

    private void saveCrashLog(Throwable ex) {
        // Any failure while writing, such as no storage or no permission, is printed and ignored,
        // so the crash still reaches the handler below.
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "Lgame");
            // The result of mkdirs is ignored; if the folder is missing, opening the file below
            // throws and is caught.
            dir.mkdirs();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Each report begins with a timestamp line in local time.
            pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            pw.println("package=" + (mContext == null ? "" : mContext.getPackageName()));
            pw.println("model=" + Build.MODEL + " android=" + Build.VERSION.RELEASE);
            ex.printStackTrace(pw);
            pw.flush();
            // Opened in append mode, so reports from successive crashes pile up in one file.
            FileOutputStream fos = new FileOutputStream(new File(dir, "crash_log_file_name.log"), true);
            fos.write(sw.toString().getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

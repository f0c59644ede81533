/*
 * Resolves resource ids at run time by name and type within the running app's package; each getter
 * fixes the type string.
 */
package com.EldaLio.utils;

import android.content.Context;

/**
 * Looks resources up by name, so SDK code needs no R class of the host app.
 */
public class MResources {

    public static int resourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return resourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return resourceId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return resourceId(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return resourceId(context, name, "drawable");
    }
}

/*
 * Small static helpers that read the app's own manifest meta-data and version name, and check
 * phone numbers.
 */
package com.EldaLio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.regex.Pattern;

public class LUtils {
    /**
     * Compiled once. It needs a 1, then a digit from 3 to 9, then nine more digits, eleven in all,
     * so a number starting "12" or one of ten or twelve digits fails.
     */
    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The application meta-data value under key, as text; "" when absent.
     */
    public static String getMeteData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf gives the text of any stored type, so an integer meta-data value
                // comes back as decimal text.
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getGameVer(Context context) {
        try {
            // versionName is returned as it is and is null when the manifest sets none; only a
            // failed lookup gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE_NO.matcher(mobile).matches();
    }
}

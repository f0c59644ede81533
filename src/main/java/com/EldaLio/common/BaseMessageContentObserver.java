/*
 * Reads the SMS inbox on each content change and pulls out a verification code of 4 to 6 digits
 * with a regular expression. Building the observer registers a ContentObserverListener with the
 * handler's fragment, which is how the fragment's onResume and onPause reach this observer. A
 * match is posted as message 0 with the code as obj, and MessageHandler applies it on the main
 * thread.
 */
package com.EldaLio.common;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store. While its screen shows (isReading), the verification code of the newest
 * received message goes to the handler.
 */
public class BaseMessageContentObserver extends ContentObserver {
    /**
     * In "code 482913, valid 5 min" the match is 482913. A 7-digit run such as 1234567 matches
     * nothing, because the lookarounds forbid a neighbouring digit.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final Context context;
    private final MessageHandler handler;
    boolean isReading;

    public BaseMessageContentObserver(Context context, MessageHandler handler) {
        super(handler);
        // Keeps the application context, so the observer does not hold on to the screen's
        // activity.
        this.context = context.getApplicationContext();
        this.handler = handler;
        handler.fragment.setContentObserverCallback(new ContentObserverListener(this));
    }

    @Override
    public void onChange(boolean selfChange) {
        if (!isReading) return;
        Cursor cursor;
        try {
            // Reads only the body column, newest first, so the first row is the latest message.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
        } catch (SecurityException e) {
            return; // READ_SMS not granted: the code is typed by hand
        }
        if (cursor == null) return;
        try {
            // An empty inbox or a null body ends without posting anything.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                Matcher m = CODE.matcher(cursor.getString(0));
                // Only the first match is sent, even if the body holds several digit runs.
                if (m.find()) handler.obtainMessage(0, m.group()).sendToTarget();
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading or matching throws.
            cursor.close();
        }
    }
}

/*
 * Shows the init notice text in a tip dialog and calls the listener with "success" when its
 * confirm button is pressed; a null notice shows as empty text.
 */
package com.EldaLio.module.init;

import android.app.Activity;
import android.content.Context;

import com.EldaLio.utils.DialogUtil;

/**
 * The notice step before login: the notice of the init reply is shown, and its confirm button
 * lets login go on ("success").
 */
public class NoticeLogic {
    private final Activity activity;

    public interface InitListener {
        void onSting(String s);
    }

    public NoticeLogic(Context context) {
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
    }

    public void noticeShow(String content, final InitListener listener) {
        // The listener is called only from the confirm button, so the caller's next step waits on
        // that press.
        DialogUtil.showTipTwoDialog(activity, content == null ? "" : content, new DialogUtil.OnTipEnsureListener() {
            @Override
            public void ensure() {
                listener.onSting("success");
            }
        }, "确定", false);
    }
}

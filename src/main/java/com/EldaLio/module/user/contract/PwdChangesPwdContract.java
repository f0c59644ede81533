/*
 * Pairs the old-password change screen with its presenter; each pwdChangesPwd call ends in either
 * pwdChangesPwdSuccess with the server message or fail.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import com.EldaLio.module.BasePresenter;
import com.EldaLio.module.BaseView;

/**
 * Contract for changing the password with the old one.
 */
public class PwdChangesPwdContract {
    public interface Presenter extends BasePresenter {
        void pwdChangesPwd(Context context, String oldPassword, String newPassword);
    }

    public interface View extends BaseView<Presenter> {
        void pwdChangesPwdSuccess(String msg);

        void fail(String msg);
    }
}

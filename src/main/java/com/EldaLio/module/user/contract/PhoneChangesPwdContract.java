/*
 * Pairs the SMS password change screen with its presenter. verify asks for a code sent to the
 * phone, phoneChangesPwd sends the new password with that code, and each reply ends in one success
 * method or in fail.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import com.EldaLio.module.BasePresenter;
import com.EldaLio.module.BaseView;

/**
 * Contract for changing the password with an SMS code sent to the phone.
 */
public class PhoneChangesPwdContract {
    public interface Presenter extends BasePresenter {
        void verify(Context context, String phone);

        void phoneChangesPwd(Context context, String password, String phone, String verify);
    }

    public interface View extends BaseView<Presenter> {
        void phoneChangesPwdSuccess(String msg);

        void verifySuccess(String msg);

        void fail(String msg);
    }
}

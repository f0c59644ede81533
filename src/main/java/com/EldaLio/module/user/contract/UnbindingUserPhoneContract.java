/*
 * Pairs the phone unbinding screen with its presenter. verify asks for a code, unBindingUserPhone
 * sends it back with the phone, and success also carries the account's user name.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import com.EldaLio.module.BasePresenter;
import com.EldaLio.module.BaseView;

/**
 * Contract for unbinding the account's phone with an SMS code sent to it.
 */
public class UnbindingUserPhoneContract {
    public interface Presenter extends BasePresenter {
        void verify(Context context, String phone);

        void unBindingUserPhone(Context context, String phone, String verify);
    }

    public interface View extends BaseView<Presenter> {
        void unBindingUserPhoneSuccess(String msg, String userName);

        void verifySuccess(String msg);

        void fail(String msg);
    }
}

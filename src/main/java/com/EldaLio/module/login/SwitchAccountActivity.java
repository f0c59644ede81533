/*
 * Builds one text row per stored user when the page is created, and a tap on a row logs that user
 * in through AutoLoginRequest. The value from getPwd() is passed as the token. The reply is
 * handled as in LoginActivity: finish, then hand the parsed LoginResult to OkSdk. The stored users
 * are read only once here, so later changes appear only on a new page.
 */
package com.EldaLio.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EldaLio.callback.OkSdk;
import com.EldaLio.http.bean.LoginResult;
import com.EldaLio.module.request.AutoLoginRequest;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.user.User;
import com.EldaLio.util.LoginUserStore;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.ToastUtil;
import com.google.gson.Gson;

/**
 * OkSdk's switch-account page: one row per stored user, whose stored key logs it in without a
 * password; "other account" opens the login page instead.
 */
public class SwitchAccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(this, "l_activity_switch_account"));
        LinearLayout users = (LinearLayout) findViewById(MResources.getId(this, "l_switch_users"));
        for (final User user : LoginUserStore.getLoginUsers()) {
            TextView row = new TextView(this);
            row.setText(user.getUserName());
            // Padding is in raw pixels, 24 at top and bottom, with no density scaling.
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoLogin(user);
                }
            });
            users.addView(row);
        }
        findViewById(MResources.getId(this, "l_switch_other")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SwitchAccountActivity.this, LoginActivity.class));
                // finish() removes this page, so back from the login page does not return here;
                // the login page reports its own cancel.
                finish();
            }
        });
    }

    private void autoLogin(User user) {
        // Each tap makes a new AutoLoginRequest, so two quick taps send two requests.
        new AutoLoginRequest(this).autoLogin(user.getPwd(), new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // Same order as LoginActivity: close the page, then apply the result; an error
                // only shows a toast and leaves the list open.
                finish();
                OkSdk.applyLoginResult(OkSdk.getInstance(), new Gson().fromJson(result, LoginResult.class));
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastMsg(SwitchAccountActivity.this, msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reports the cancel to OkSdk before closing, just as the login page does.
        OkSdk.getInstance().sendMessageWithObject(OkSdk.MSG_LOGIN_FAIL, "取消登录");
        super.onBackPressed();
    }
}

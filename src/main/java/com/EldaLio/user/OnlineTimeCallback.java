package com.EldaLio.user;

import android.widget.Toast;

import com.EldaLio.remote.bean.BaseDao;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.callback.OkSdk;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.LLog;
import com.google.gson.Gson;

/**
 * Handles the online-time report response. A response code of 1 forces a logout.
 */
class OnlineTimeCallback implements SubscriberOnNextListener<String> {
        OnlineTimeCallback(OnLineUser onLineUser) {
            this.onLineUser = onLineUser;
        }

        final OnLineUser onLineUser;
        @Override
        public void onError(String message) {
            LLog.d("在线时长接口调用失败  === " + message);
            Toast.makeText( onLineUser.context,message,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(String result) {
            LLog.d("在线时长接口请求成功  " + result);
            BaseDao baseResponse = new Gson().fromJson(result, BaseDao.class);
            // Code 1 logs out the SDK in use: message 6 to OkSdk after its login, otherwise LSDK's
            // remote login with the server's message; every other code is ignored.
            if(baseResponse.getCode() ==1) {//直接退出
                if (OkSdk.loggedIn)
                    OkSdk.getInstance().sendMessageWithObject(OkSdk.MSG_LOGOUT, "logout");
                else
                    LSDK.getInstance().send(LSDK.REMOTE_LOGIN, baseResponse.getMsg());
            }
        }
    }

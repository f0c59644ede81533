package com.EldaLio.user;

import android.widget.Toast;

import com.EldaLio.net.bean.BaseResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.EldaLio.callback.OkSdk;
import com.EldaLio.common.LogUtil;
import com.google.gson.Gson;

/**
 * Handles the online-time report response. A response code of 1 forces a logout.
 */
class OnlineTimeCallback implements ResponseCallback<String> {
        OnlineTimeCallback(OnLineUser onLineUser) {
            this.onLineUser = onLineUser;
        }

        final OnLineUser onLineUser;
        @Override
        public void onFailure(String message) {
            LogUtil.log("在线时长接口调用失败  === " + message);
            Toast.makeText( onLineUser.context,message,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String result) {
            LogUtil.log("在线时长接口请求成功  " + result);
            BaseResponse baseResponse = new Gson().fromJson(result, BaseResponse.class);
            // Code 1 sends message 6 with "logout" to OkSdk; every other code is ignored.
            if(baseResponse.getCode() ==1)//直接退出
                OkSdk.getInstance().sendMessageWithObject(6, "logout");
        }
    }

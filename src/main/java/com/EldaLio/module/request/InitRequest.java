/*
 * Initialises the SDK in two steps. The constructor writes appId and appKey into the static Config
 * at once, together with the agent that LUtils.getMeteData reads under "okAgent" and the game
 * version, so these are set even if request() never runs. request() signs the init params and
 * parses the reply into an InitDao. It then caches the InitDao in Config, copies the real-name
 * tips and the account-switch setting, and gives OkSdk its login config before reporting success.
 * A failure or a null reply reports failure with the message.
 */
package com.EldaLio.module.request;

import android.content.Context;

import com.EldaLio.callback.OkSdk;
import com.EldaLio.config.Config;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.bean.InitDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.utils.LUtils;
import com.google.gson.Gson;

import rx.subscriptions.CompositeSubscription;

/**
 * OkSdk's init: the app credentials go to Config at once; request() asks the server, copies the
 * reply's settings into Config, hands OkSdk its login config and sends message 0 (or 1 with the
 * error) to OkSdk.
 */
public class InitRequest {
    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public InitRequest(Context context, String appId, String appKey) {
        this.context = context;
        Config.appId = appId;
        Config.appKey = appKey;
        Config.agent = LUtils.getMeteData(context, "okAgent");
        Config.gameVer = LUtils.getGameVer(context);
    }

    public void request() {
        // Must run after the constructor, because the signing key uses the Config.appKey set
        // there.
        String data = HttpParamUtils.signParams(RequestParamsFactory.getInitParamsData(context), Config.SECRETTOKEN + Config.appKey);
        subscriptions.add(RetrofitUtil.getInstance().init(data, new ProgressSubscriber<String>(false, context, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                InitDao dao = new Gson().fromJson(result, InitDao.class);
                // Gson returns null for an empty reply; that case goes through onError with an
                // empty message, so OkSdk gets MSG_INIT_FAIL with "".
                if (dao == null) {
                    onError("");
                    return;
                }
                Config.cachingInitData(dao);
                Config.realNameTip = dao.getRealNameTip();
                Config.forceRealNameTip = dao.getForceRealNameTip();
                // Only 1 turns account switching on; any other value turns it off.
                Config.switchAccount = dao.getSwitchAccount() == 1;
                OkSdk.getInstance().setLoginConfig(dao.getLoginConfig());
                // Sent last, so Config and the login config are in place before OkSdk hears of
                // success.
                OkSdk.getInstance().sendMessageWithObject(OkSdk.MSG_INIT_SUCCESS, "success");
            }

            @Override
            public void onError(String msg) {
                OkSdk.getInstance().sendMessageWithObject(OkSdk.MSG_INIT_FAIL, msg);
            }
        })));
    }
}

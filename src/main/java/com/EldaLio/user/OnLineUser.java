/*
 * Singleton that holds the current role and reports it on a repeating main-thread timer.
 * saveOnLineRoleInfo stores the role once and schedules reportTask. Each run of reportTask sends
 * one report and re-posts itself. resetAlreadySave and shutDown cancel the timer, but only
 * resetAlreadySave allows a new role to be saved.
 */
package com.EldaLio.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.EldaLio.config.AppConfig;
import com.EldaLio.config.Config;
import com.EldaLio.network.util.HttpParamUtils;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

/**
 * Online time report: once a role has entered a server, the role is reported every
 * Config.onlineRoleReport seconds until the role is reset or the game exits. The replies go to
 * OnlineTimeCallback (code 1 forces a logout).
 */
public class OnLineUser {
    private static OnLineUser instance;
    /**
     * Must be set before the first report, since report passes it to the parameter factory and
     * ProgressSubscriber.
     */
    Context context;
    /**
     * Main-looper handler, so reports are built on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a successful save until resetAlreadySave; while true, later saves are ignored.
     */
    private boolean alreadySave = false;
    private String serverId, serverName, roleId, roleName, userName;

    /**
     * Re-posting itself after each run makes the report periodic. With onlineRoleReport = 60,
     * reports go out 60 s after the save, then at 120 s, and so on. The 1000L keeps the
     * millisecond value a long.
     */
    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            report();
            handler.postDelayed(this, Config.onlineRoleReport * 1000L);
        }
    };

    private OnLineUser() {
    }

    public static synchronized OnLineUser getInstance() {
        if (instance == null) {
            instance = new OnLineUser();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Keeps the role and starts the periodic report; a role already kept is not replaced until
     * resetAlreadySave.
     */
    public void saveOnLineRoleInfo(String serverId, String serverName, String roleId, String roleName, String userName) {
        // A zero or negative interval turns the reporting off entirely.
        if (alreadySave || Config.onlineRoleReport <= 0) {
            return;
        }
        alreadySave = true;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.userName = userName;
        // Cancelling first guarantees a single timer chain even if one is still pending.
        handler.removeCallbacks(reportTask);
        handler.postDelayed(reportTask, Config.onlineRoleReport * 1000L);
    }

    public void resetAlreadySave() {
        alreadySave = false;
        // Stops the timer and lets the next save store a new role.
        handler.removeCallbacks(reportTask);
    }

    public void shutDown() {
        // Leaves alreadySave set, so a later save is ignored until resetAlreadySave.
        handler.removeCallbacks(reportTask);
    }

    private void report() {
        // The uid is read on every report, so it follows the currently logged-in user.
        String uid = UserManager.getInstance().getUser().getUid();
        HashMap<String, Object> params = RequestParamsFactory.getOnlineTimeParams(context, uid, serverId, serverName, roleId, roleName, userName);
        // Signed with EncryptToken + appKey before posting.
        String data = HttpParamUtils.signParams(params, AppConfig.EncryptToken + AppConfig.appKey);
        // false means no loading dialog; OnlineTimeCallback receives code 0 and code 1 replies.
        new CompositeSubscription().add(RetrofitUtil.getInstance().onlineTime(data, uid,
                new ProgressSubscriber<String>(false, context, new OnlineTimeCallback(this))));
    }
}

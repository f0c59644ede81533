/*
 * Runs the app from launch to its game page against a local PlatformServer and prints each step as
 * it shows up: toasts, tip dialog messages, init, login and the final URL. It polls the main
 * looper in 100 ms steps of looper time with short real sleeps, because server replies arrive on
 * other threads. The test has no assertions, so it passes even when no URL loads; the printed
 * lines show how far the start got.
 */
package com.evvetec;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.MResources;
import com.example.platform.PlatformServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): mvn -B -q test -Dtest=AppStartRun. Starts the server stand-in on
 * loopback, points the app at it, launches MainActivity as the launcher does (with the permissions
 * granted) and prints what the app shows until the game URL is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

    @Test
    public void start() throws Exception {
        PlatformServer server = new PlatformServer();
        RetrofitUtil.setBaseUrl(server.start());
        System.out.println("server stand-in: " + RetrofitUtil.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Grants these permissions before launch, so checks for them succeed during startup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // makeMainActivity builds an ACTION_MAIN intent with CATEGORY_LAUNCHER aimed at
        // MainActivity.
        Intent launch = Intent.makeMainActivity(new ComponentName(app, MainActivity.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        WebView webView = activity.findViewById(MResources.getId(activity, "h5_web_view"));
        String toast = null, url = null, user = null;
        boolean init = false;
        Dialog dialog = null;
        // At most 300 passes of 100 ms looper time and a 20 ms sleep: 30 s of looper time and at
        // least 6 s of real time.
        for (int i = 0; i < 300 && url == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Prints a toast only when its text differs from the one printed last, so the same
            // toast is not repeated on every pass.
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("toast: " + toast);
            }
            // Dialogs are compared by identity; only those with a tip message view are printed,
            // while others are tracked silently.
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                TextView message = dialog.findViewById(MResources.getId(activity, "l_dialog_tip_message"));
                if (message != null) {
                    System.out.println("dialog: " + message.getText());
                }
            }
            // The init and user flags make each of these lines print once.
            if (!init && AppConfig.isInit) {
                init = true;
                System.out.println("init: success (channel " + (AppConfig.isFusion ? "fusion " + AppConfig.Fusion : "SDK") + ")");
            }
            if (user == null && UserManager.getInstance().isLogin()) {
                user = UserManager.getInstance().getUser().getUid();
                System.out.println("login: success, user code " + user);
            }
            // The loop stops at the first loaded URL containing "UserCode=", which is taken as the
            // game URL.
            if (shadowOf(webView).getLastLoadedUrl() != null && shadowOf(webView).getLastLoadedUrl().contains("UserCode=")) {
                url = shadowOf(webView).getLastLoadedUrl();
            }
        }
        // Prints null when no such URL loaded within the 300 passes.
        System.out.println("game URL loaded: " + url);
        server.stop();
    }
}

/*
 * Builds one Retrofit service against baseUrl and sends every endpoint through a single post
 * method. That method signs the data with JsonParmas, posts it as JSON, and checks the reply code
 * on an IO thread. It then delivers the raw JSON, or an ApiException, on the main thread. The
 * endpoint methods differ only in path, in whether a uid is added, and for onlineTime in accepting
 * code 1. setBaseUrl drops the singleton so the next getInstance builds a service for the new
 * address.
 */
package com.EldaLio.remote.retrofit.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.EldaLio.config.AppConfig;
import com.EldaLio.network.util.ImageDownloadCallback;
import com.EldaLio.remote.bean.BaseDao;
import com.EldaLio.remote.server.JsonParmas;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.Loading.LoadingDialog;
import com.evvetec.utils.SDKInterface;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Posts signed, encrypted params to the platform server and hands the reply to the subscriber on
 * the main thread: a reply whose code is not 0 becomes an error with the server's msg, any other
 * reply goes to onNext as its whole JSON text.
 */
public class RetrofitUtil {
    /**
     * The platform address. A run or a test points it at another server with setBaseUrl or the
     * system property platform.baseUrl.
     */
    private static String baseUrl = System.getProperty("platform.baseUrl", "https://api.example/Api/");
    /**
     * Built lazily by getInstance and cleared by setBaseUrl.
     */
    private static RetrofitUtil mInstance;
    /**
     * Content type of every request body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Each task is posted to the main Looper's queue, so subscriber callbacks run on the UI thread
     * after the current message finishes.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    /**
     * Bound to the baseUrl that was current when this instance was built.
     */
    private final PlatformService service;

    interface PlatformService {
        @POST
        Observable<ResponseBody> post(@Url String path, @Body RequestBody body);
    }

    /**
     * A reply the server refused: its code and msg.
     */
    public static class ApiException extends RuntimeException {
        /**
         * The server's reply code. It is -1 when the reply body parsed to nothing.
         */
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Result of downLoadImage: a decoded bitmap or failure text.
     */
    public interface IMomentsImageCallback {
        void imageSuccess(Bitmap bitmap);

        void imageFailed(String msg);
    }

    private RetrofitUtil() {
        // Connect timeout is 15 s and read timeout is 20 s; hitting either reaches onError as a
        // network error.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).build();
        service = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(PlatformService.class);
    }

    /**
     * Synchronized with setBaseUrl so an instance is never built from a half-changed address.
     */
    public static synchronized RetrofitUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitUtil();
        }
        return mInstance;
    }

    public static synchronized void setBaseUrl(String url) {
        // Requests already subscribed keep the old service; only later getInstance calls use the
        // new URL.
        baseUrl = url;
        mInstance = null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The text a listener gets for a failed request.
     */
    public static String errorMessage(Throwable e) {
        // A server refusal shows its msg unchanged. Any other failure gets a fixed prefix, so an
        // IOException "timeout" becomes "网络异常: timeout", and a null message shows as "null".
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        return "网络异常: " + e.getMessage();
    }

    private Subscription post(String path, String data, String uid, final boolean codeOneIsReply, Subscriber<String> subscriber) {
        // With a null uid the pre-login parameter form is used; otherwise the uid is added to the
        // signed parameters.
        String body = (uid == null ? JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)
                : JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)).toString();
        // Unsubscribing the returned Subscription cancels the underlying HTTP call.
        return service.post(path, RequestBody.create(JSON, body))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        String json;
                        try {
                            // A read failure becomes a RuntimeException, so onError reports it
                            // with the network prefix.
                            json = responseBody.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        // Gson returns null for an empty body, which is turned into
                        // ApiException(-1, ...) below.
                        BaseDao base = new Gson().fromJson(json, BaseDao.class);
                        if (base == null) {
                            throw new ApiException(-1, "服务器无返回");
                        }
                        // Code 0 always passes; code 1 passes only when codeOneIsReply is set. For
                        // example, a code 1 reply to onlineTime reaches onNext, while code 1 from
                        // login becomes ApiException(1, msg).
                        if (base.getCode() != 0 && !(codeOneIsReply && base.getCode() == 1)) {
                            throw new ApiException(base.getCode(), base.getMsg());
                        }
                        // The whole JSON text is returned, so callers parse the fields they need
                        // themselves.
                        return json;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(subscriber);
    }

    private Subscription post(String path, String data, String uid, Subscriber<String> subscriber) {
        // Every endpoint except onlineTime treats any nonzero code as an error.
        return post(path, data, uid, false, subscriber);
    }

    // ---- before login: signed with SECRETTOKEN + appKey, no Uid ----

    public Subscription init(String data, Subscriber<String> s) {
        // A null uid selects the pre-login parameter form.
        return post("Sdk/init", data, null, s);
    }

    public Subscription uploadCrashLog(String data, Subscriber<String> s) {
        return post("Sdk/crashLog", data, null, s);
    }

    public Subscription fuseLogin(String data, Subscriber<String> s) {
        return post("User/fuseLogin", data, null, s);
    }

    public Subscription login(String data, Subscriber<String> s) {
        return post("User/login", data, null, s);
    }

    public Subscription autoLogin(String data, Subscriber<String> s) {
        return post("User/autoLogin", data, null, s);
    }

    public Subscription checkSession(String data, Subscriber<String> s) {
        return post("User/checkSession", data, null, s);
    }

    // ---- after login: signed with the user's secret token + appKey, with Uid ----

    public Subscription sendSmsCode(String data, String uid, Subscriber<String> s) {
        return post("User/smsCode", data, uid, s);
    }

    public Subscription pwdChangesPwd(String data, String uid, Subscriber<String> s) {
        return post("User/pwdChangesPwd", data, uid, s);
    }

    public Subscription phoneChangesPwd(String data, String uid, Subscriber<String> s) {
        return post("User/phoneChangesPwd", data, uid, s);
    }

    public Subscription unbindPhone(String data, String uid, Subscriber<String> s) {
        return post("User/unbindPhone", data, uid, s);
    }

    public Subscription submitExtraData(String data, String uid, Subscriber<String> s) {
        return post("Role/report", data, uid, s);
    }

    /**
     * Code 1 (forced logout) is a reply here, not an error.
     */
    public Subscription onlineTime(String data, String uid, Subscriber<String> s) {
        // Passing true is the only path where code 1 is accepted.
        return post("Role/onlineTime", data, uid, true, s);
    }

    public Subscription order(String data, String uid, Subscriber<String> s) {
        return post("Pay/order", data, uid, s);
    }

    public Subscription orderLog(String data, String uid, Subscriber<String> s) {
        return post("Pay/orderLog", data, uid, s);
    }

    public Subscription alipay(String data, String uid, Subscriber<String> s) {
        return post("Pay/alipay", data, uid, s);
    }

    public Subscription wechat(String data, String uid, Subscriber<String> s) {
        return post("Pay/wechat", data, uid, s);
    }

    public Subscription spare(String data, String uid, Subscriber<String> s) {
        return post("Pay/spare", data, uid, s);
    }

    public Subscription unionCard(String data, String uid, Subscriber<String> s) {
        return post("Pay/unionCard", data, uid, s);
    }

    public Subscription unionInfo(String data, String uid, Subscriber<String> s) {
        return post("Pay/unionInfo", data, uid, s);
    }

    public Subscription unionDelete(String data, String uid, Subscriber<String> s) {
        return post("Pay/unionDelete", data, uid, s);
    }

    public Subscription getShare(String data, String uid, Subscriber<String> s) {
        return post("Share/getShare", data, uid, s);
    }

    public Subscription shareLog(String data, String uid, Subscriber<String> s) {
        return post("Share/shareLog", data, uid, s);
    }

    public Subscription getPublicAccountCode(String data, String uid, Subscriber<String> s) {
        return post("Share/publicAccount", data, uid, s);
    }

    public Subscription loadChannels(String data, String uid, Subscriber<String> s) {
        return post("Recharge/channels", data, uid, s);
    }

    public Subscription loadDetail(String data, String uid, Subscriber<String> s) {
        return post("Recharge/detail", data, uid, s);
    }

    public Subscription queryPayments(String data, String uid, Subscriber<String> s) {
        return post("Recharge/payments", data, uid, s);
    }

    public Subscription queryRefunds(String data, String uid, Subscriber<String> s) {
        return post("Recharge/refunds", data, uid, s);
    }

    public Subscription queryCharges(String data, String uid, Subscriber<String> s) {
        return post("Recharge/charges", data, uid, s);
    }

    public Subscription loadRecords(String data, String uid, Subscriber<String> s) {
        return post("Recharge/records", data, uid, s);
    }

    public Subscription loadProducts(String data, String uid, Subscriber<String> s) {
        return post("Recharge/products", data, uid, s);
    }

    /**
     * Downloads an image with the loading dialog shown; the callback runs on the download thread.
     */
    public void downLoadImage(Activity activity, String url, IMomentsImageCallback callback) {
        // Shown before the download starts and handed to ImageDownloadCallback together with the
        // caller's callback.
        LoadingDialog loadingDialog = new LoadingDialog.Builder(activity)
                .setThemeResId(MResources.getStyleId(activity, "OkGame_Dialog_theme"))
                .buildAndShow();
        // Reads baseUrl at call time, so a setBaseUrl change applies even though this instance may
        // predate it.
        com.evvetec.utils.RetrofitUtil.getInstance().downLoadRetrofit(baseUrl).create(SDKInterface.class)
                .downLoadFile(url).enqueue(new ImageDownloadCallback(this, callback, loadingDialog));
    }
}

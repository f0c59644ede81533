/*
 * Builds Retrofit instances for file downloads through a lazily created process-wide singleton.
 * Each call to downLoadRetrofit makes a new OkHttp client, while every instance it returns shares
 * one single-thread executor for callbacks.
 */
package com.evvetec.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitUtil {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RetrofitUtil mInstance;
    private SDKInterface sdkInterface;
    private final ExecutorService executorService = Executors.newFixedThreadPool(1);

    public static RetrofitUtil getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitUtil.class) {
                if (mInstance == null) mInstance = new RetrofitUtil();
            }
        }
        return mInstance;
    }
    /**
     * 下载
     */
    public Retrofit downLoadRetrofit(String baseUrl) {
        // Retrofit rejects baseUrl unless its path ends in '/'.
        // Callbacks run on the instance's single background thread, not the main thread.
        // 1.创建OKHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 2.超时:设置客户端请求服务端的超时时间
        builder.connectTimeout(15, TimeUnit.SECONDS);
        // The connect timeout is 15 s; read and write timeouts stay at OkHttp's defaults.
        builder.retryOnConnectionFailure(true);
        // 3.创建Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .callbackExecutor(executorService)
                .build();
        return retrofit;
    }

}

/*
 * Retrofit endpoint that streams a GET response body from a full URL given on each call, in place
 * of the base URL.
 */
package com.evvetec.utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SDKInterface {
    @Streaming // 避免文件过大时OOM
    @GET
    // @Url 传入下载文件的完整地址
    Call<ResponseBody> downLoadFile(
            @Url String downloadUrl
    );
}

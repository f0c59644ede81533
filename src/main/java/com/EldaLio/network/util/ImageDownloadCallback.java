/*
 * Retrofit callback that decodes a downloaded image body into a Bitmap. Each outcome makes at most
 * one imageSuccess or imageFailed call on the optional callback. The optional loading dialog is
 * dismissed on both the response path and the failure path.
 */
package com.EldaLio.network.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.utils.LLog;
import com.EldaLio.wight.Loading.LoadingDialog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : 下载图片回调
 * </pre>
 */
public class ImageDownloadCallback implements Callback<ResponseBody> {

    final RetrofitUtil owner;
    final RetrofitUtil.IMomentsImageCallback callback;
    final LoadingDialog loadingDialog;

    public ImageDownloadCallback(RetrofitUtil owner, RetrofitUtil.IMomentsImageCallback callback, LoadingDialog loadingDialog) {
        this.owner = owner;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // decodeStream returns null when the bytes are not a decodable image, for example an
            // error page sent with a success status, and that case falls to the imageFailed
            // branch.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap != null) {
                if (callback != null)
                    callback.imageSuccess(bitmap);
            } else {
                if (callback != null)
                    callback.imageFailed("获取分享图片失败,msg = " + response.message());
            }
        } else {
            if (callback != null)
                callback.imageFailed("获取分享图片失败,msg = " + response.message());
        }
        // The dialog is dismissed after the callback has run, on every outcome of onResponse.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // The body is closed after decoding, which has already consumed its stream; this releases
        // the connection.
        if (response != null && response.body() != null)
            response.body().close();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The throwable's message goes only into the imageFailed text; the log line does not
        // include it.
        LLog.e("RetrofitUtil -> 下载图片失败。");
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (callback != null)
            callback.imageFailed("获取分享图片失败,msg = " + t.getMessage());
        if (call != null)
            call.cancel();
    }
}

package com.EldaLio.network.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.EldaLio.tools.LogUtil;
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
class ImageDownloadCallback implements Callback<ResponseBody> {

    /**
     * Every outcome is reported through callback once, then the loading dialog is dismissed; both
     * may be null and are then skipped.
     */
    final HttpClient owner;
    final HttpClient.ImageCallback callback;
    final LoadingDialog loadingDialog;

    ImageDownloadCallback(HttpClient owner, HttpClient.ImageCallback callback, LoadingDialog loadingDialog) {
        this.owner = owner;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // A successful status is not enough: decodeStream returns null when the bytes are not
            // a decodable image, and that is reported as a failure too.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap != null) {
                if (callback != null)
                    callback.onSuccess(bitmap);
            } else {
                if (callback != null)
                    callback.onFailure("获取分享图片失败,msg = " + response.message());
            }
        } else {
            if (callback != null)
                callback.onFailure("获取分享图片失败,msg = " + response.message());
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Closed only after decoding, because the bitmap is read directly from the body stream.
        if (response != null && response.body() != null)
            response.body().close();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.error("RetrofitUtil -> 下载图片失败。");
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (callback != null)
            callback.onFailure("获取分享图片失败,msg = " + t.getMessage());
        // Cancelled after the caller has been told about the failure.
        if (call != null)
            call.cancel();
    }
}

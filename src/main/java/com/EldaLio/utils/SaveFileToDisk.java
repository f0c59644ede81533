/*
 * Writes a bitmap to the shared image store and reports the result with a toast.
 */
package com.EldaLio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class SaveFileToDisk {
    /**
     * Saves the bitmap into the album and toasts tip when it was saved.
     */
    public static void saveBitmapForSdCard(Context context, Bitmap bitmap, String tip) {
        // The timestamped title gives each save a distinct name. A null uri means the insert
        // failed, and the fixed failure message is shown instead of tip.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "qrcode_" + System.currentTimeMillis(), null);
        ToastUtil.toastMsg(context, uri != null ? tip : "图片保存失败");
    }
}

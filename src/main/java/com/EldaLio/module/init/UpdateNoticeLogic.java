/*
 * Both update dialogs build the same message from the version and content, with null parts shown
 * as empty. The confirm button in each calls openDownload, which opens the update url through a
 * view intent. When the url is empty or no app can open it, openDownload shows a toast instead.
 * The caller learns the outcome only through the listener's string.
 */
package com.EldaLio.module.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.EldaLio.remote.bean.UpdateDao;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.ToastUtil;

/**
 * The version update step before login. An optional update ("1") offers the download and then lets
 * login go on ("success"); a forced update ("2") only offers the download, so login never starts.
 */
public class UpdateNoticeLogic {
    private final Activity activity;

    public interface InitListener {
        void onSting(String s);
    }

    public UpdateNoticeLogic(Context context) {
        this.activity = (Activity) context;
    }

    public void decideUpdate(final UpdateDao updateDao, final InitListener listener) {
        // For example, version "1.2" and content "fixes" give "发现新版本 1.2" followed by a line break
        // and "fixes".
        String message = "发现新版本 " + (updateDao.getVersion() == null ? "" : updateDao.getVersion())
                + "\n" + (updateDao.getContent() == null ? "" : updateDao.getContent());
        // Only the exact string "2" takes the forced path; any other value, null included, gets
        // the optional dialog.
        if ("2".equals(updateDao.getUpdate())) {
            DialogUtil.showTipTwoDialog(activity, message, new DialogUtil.OnTipEnsureListener() {
                @Override
                public void ensure() {
                    openDownload(updateDao.getUrl());
                    // The forced path reports "forced", never "success", so a caller that goes on
                    // only on "success" stays stopped.
                    listener.onSting("forced");
                }
            }, "立即更新", false);
        } else {
            DialogUtil.showTipDialog(activity, message, new DialogUtil.OnCustomTipListener() {
                @Override
                public void ensure() {
                    openDownload(updateDao.getUrl());
                    listener.onSting("success");
                }

                @Override
                public void cancel() {
                    listener.onSting("success");
                }
            }, "立即更新", "以后再说", false);
        }
    }

    /**
     * Returns after the empty-url toast without starting anything; a failure to start the intent
     * is caught and shown as a toast, so the listener calls above always run.
     */
    private void openDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toastMsg(activity, "更新地址为空");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtil.toastMsg(activity, "请安装浏览器后再更新");
        }
    }
}

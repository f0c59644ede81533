/*
 * Builds, caches and shows the SDK's Android dialogs: the hide-float confirmation, the float menu,
 * several tip dialogs, a bottom share sheet and an image dialog with a save button. Each kind
 * keeps its inflated view and its Dialog in a pair of static fields. A show call builds the pair
 * only when the fields are empty, or for the hide-float and menu dialogs when the context changed;
 * otherwise it shows the cached dialog again with the message and listener it was built with.
 * Button handlers, dismiss listeners and cancelAll clear the fields so the next call builds
 * afresh. Every show method skips showing for a finishing activity and prints exceptions instead
 * of throwing them.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.EldaLio.config.AppConfig;

/**
 * All state is static, so there is at most one cached dialog of each kind per process, and
 * whichever call built it decides its content.
 */
public class DialogUtil {
    /**
     * Kept after a close, so later shows for the same context reuse this view, this dialog and the
     * listener they were built with.
     */
    private static Dialog hideAlertDialog;
    private static View hideFloatView;

    /**
     * Shared by the two-button custom tip, the permission tip and the emulator tip; a non-null
     * value means one of them is cached.
     */
    private static Dialog mCustomTipDialog;
    private static View mCustomTipView;

    /**
     * Cached together with floatMenuView and rebuilt only under the conditions checked in
     * showFloatMenuDialog.
     */
    private static Dialog FloatMenuAlertDialog;

    /**
     * Both pairs are cleared by their dismiss listeners, so neither survives a close.
     */
    private static Dialog mShareDialog, mPublicAccountDialog;
    private static View mShareView, mPublicAccountView;

    /**
     * Written before the confirm button dismisses the dialog and read by the dismiss listener,
     * which reports cancel only while it is false; reset at the start of every
     * showHideFloatDialog.
     */
    public static boolean hideConfirmed = false;

    /**
     * True while the user has hidden the floating point; OkSdk then leaves it stopped.
     */
    public static boolean pointHidden = false;

    /**
     * Hides the kept float dialogs (hide-float confirm and float menu); they stay cached.
     */
    public static void hideAll() {
        // hide() does not dismiss the dialog, so no dismiss listener runs: no cancel or onDismiss
        // is reported, and the cached dialog can be shown again later.
        if (hideAlertDialog != null && hideAlertDialog.isShowing()) {
            hideAlertDialog.hide();
        }
        if (FloatMenuAlertDialog != null && FloatMenuAlertDialog.isShowing()) {
            FloatMenuAlertDialog.hide();
        }
    }

    /**
     * Dismisses the one-off dialogs (tips, share, public account) and drops them, so the next
     * call builds each again with its own message.
     */
    public static void cancelAll() {
        // The dialogs are copied out before their fields are cleared. When a dismiss listener then
        // runs, clearTipOnDismiss finds no field holding the closing dialog, and the share and
        // image listeners only set already-null fields to null again.
        Dialog[] dialogs = {mTipDialog, mCustomTipDialog, mOneButtonTipDialog, mShareDialog, mPublicAccountDialog};
        mTipDialog = mCustomTipDialog = mOneButtonTipDialog = mShareDialog = mPublicAccountDialog = null;
        mTipView = mCustomTipView = mOneButtonTipView = mShareView = mPublicAccountView = null;
        // Each dismiss is in its own try, so an exception from one dialog does not stop the others
        // from closing.
        for (Dialog dialog : dialogs) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mTipDialog backs the two-button tip with an OnTipEnsureListener; mOneButtonTipDialog backs
     * both showTipTwoDialog overloads.
     */
    private static Dialog mTipDialog, mOneButtonTipDialog;
    private static View mTipView, mOneButtonTipView;

    /**
     * Clears the fields of a tip dialog that closes without its buttons (outside touch or back
     * key), so the next call builds a fresh dialog with its own message and listener. Only fields
     * that still hold the closing dialog are cleared: a newer dialog opened from a button stays.
     */
    private static final DialogInterface.OnDismissListener clearTipOnDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Compared by identity against the current fields, so a dialog that was already
            // replaced or cleared changes nothing here.
            if (dialog == mTipDialog) {
                mTipDialog = null;
                mTipView = null;
            } else if (dialog == mCustomTipDialog) {
                mCustomTipDialog = null;
                mCustomTipView = null;
            } else if (dialog == mOneButtonTipDialog) {
                mOneButtonTipDialog = null;
                mOneButtonTipView = null;
            }
        }
    };

    /**
     * ensure() is called when the user confirms; cancel() is called for any other close of the
     * hide-float dialog.
     */
    public interface ConditionListener {
        void cancel();

        void ensure();
    }


    /**
     * 隐藏浮标弹框
     */
    public static void showHideFloatDialog(@NonNull Context context, @NonNull final ConditionListener conditionListener) {
        try {
            // Reset so a confirmation from an earlier showing does not stop the dismiss listener
            // from reporting cancel this time.
            hideConfirmed = false;
            // Built when both fields are null, and built again for a context other than the one
            // the cached view was inflated with, so a later activity gets its own dialog and listener.
            if (hideFloatView == null && hideAlertDialog == null || hideFloatView.getContext() != context) {
                // Inflated with no parent; the Dialog becomes the parent through setContentView.
                hideFloatView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_hide_float_view"), null, false);
                TextView mTvCancel = hideFloatView.findViewById(MResources.getId(context, "l_dialog_hide_float_cancel"));
                TextView mTvensure = hideFloatView.findViewById(MResources.getId(context, "l_dialog_hide_float_ensure"));
                mTvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideConfirmed = false;
                        // The dismiss listener reports the cancel.
                        if (hideAlertDialog != null) {
                            hideAlertDialog.dismiss();
                        }
                    }
                });

                mTvensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss() so the dismiss listener sees the confirmation and
                        // skips cancel(); ensure() is called after the dialog is closed.
                        hideConfirmed = true;
                        if (hideAlertDialog != null) {
                            hideAlertDialog.dismiss();
                        }
                        if (conditionListener != null) {
                            conditionListener.ensure();
                        }
                    }
                });

                hideAlertDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
                hideAlertDialog.setContentView(hideFloatView);
                Window window = hideAlertDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                // Dims the screen behind the dialog to 60 percent, the same amount the tip, share
                // and image dialogs use.
                window.setDimAmount(0.6f);
                window.setWindowAnimations(MResources.getStyleId(context, "OkGame_float_animation"));
                // Reports every close as cancel, the cancel button and the back key alike, unless
                // the confirm button set hideConfirmed first.
                hideAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (conditionListener != null && hideConfirmed == false) {
                            conditionListener.cancel();
                        }
                    }
                });

            }
            // Shown only for an Activity context; with any other context the dialog is built and
            // cached but never shown.
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    hideAlertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏浮标弹框是否在显示
     */
    public static boolean isHideFloatViewDialogShowing() {
        return hideAlertDialog != null && hideAlertDialog.isShowing();
    }

    /**
     * 隐藏悬浮框弹框
     */
    public static void dismissHideFloatDialog() {
        // A dismiss here runs the dismiss listener, so the caller's cancel() fires unless the
        // confirm button set hideConfirmed.
        if (hideAlertDialog != null && hideAlertDialog.isShowing()) {
            hideAlertDialog.dismiss();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28 px.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The four click methods map to the menu's four icons; onDismiss() is called on every close,
     * whether from the close button, an outside touch or a dismiss call.
     */
    public interface OnMenuClickListener {
        void accountClick();

        void giftBagClick();

        void customServiceClick();

        void exitClick();

        void onDismiss();
    }

    private static View floatMenuView;

    /**
     * Rebuilt when either the view or the dialog field is null, or for a context other than the
     * one the cached menu was built with; otherwise the cached menu with its first listener is
     * shown again.
     */
    public static void showFloatMenuDialog(@NonNull final Context mContext, @NonNull final OnMenuClickListener onMenuClickListener) {
        try {
            // The context is compared by identity, so the same activity reuses the cached menu and
            // the listener it was built with.
            if (floatMenuView == null || FloatMenuAlertDialog == null || floatMenuView.getContext() != mContext) {
                floatMenuView = LayoutInflater.from(mContext).inflate(MResources.getLayoutId(mContext, "l_float_menu"), null, false);
                ImageView mIvAccount = floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_account"));
                ImageView mIvGiftBag = floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_gift_bag"));
                ImageView mIvCustomService = floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_custom_service"));
                ImageView mIvExit = floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_img_exit"));
                FrameLayout mFlClose = floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_close"));
                TextView mTvVersion = floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_version"));
                // The version label comes from manifest metadata read through the application
                // context; when that value is missing or empty, a fixed label is shown instead.
                String okSdkVersion = LUtils.getMeteData(mContext.getApplicationContext(), "okSdkVersion");
                if (!TextUtils.isEmpty(okSdkVersion)) {
                    mTvVersion.setText("v" + okSdkVersion);
                } else {
                    mTvVersion.setText("v3.4");
                }

                mIvAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.accountClick();
                        }
                    }
                });
                mIvCustomService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.customServiceClick();
                        }
                    }
                });

                mIvExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.exitClick();
                        }
                    }
                });

                mIvGiftBag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.giftBagClick();
                        }
                    }
                });

                // The close area only dismisses the dialog; the dismiss listener then reports
                // onDismiss().
                mFlClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FloatMenuAlertDialog != null) {
                            FloatMenuAlertDialog.dismiss();
                        }
                    }
                });

                FloatMenuAlertDialog = new Dialog(mContext, MResources.getStyleId(mContext, "OkGame_float_MyDialog"));
                FloatMenuAlertDialog.setContentView(floatMenuView);
                // An outside touch also dismisses the menu and so also reports onDismiss().
                FloatMenuAlertDialog.setCanceledOnTouchOutside(true);
                Window window = FloatMenuAlertDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                // A dim of 0.1 keeps the screen behind the menu mostly visible, unlike the 0.6
                // used by the other dialogs.
                window.setDimAmount(0.1f);
                window.setWindowAnimations(MResources.getStyleId(mContext, "OkGame_float_animation"));

                FloatMenuAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onDismiss();
                        }
                    }
                });
            }

            // Filled in on every show, so a reused menu names the current account.
            ((TextView) floatMenuView.findViewById(MResources.getId(mContext, "l_float_menu_tv_account"))).setText("当前账号: " + AppConfig.account);
            // Same Activity and finishing check as the hide-float dialog; the account text above
            // has already been updated either way.
            if (mContext != null && mContext instanceof Activity) {
                if (!((Activity) mContext).isFinishing()) {
                    FloatMenuAlertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ensure() and cancel() are tied to the two tip buttons; closing by outside touch or back key
     * calls neither.
     */
    public interface OnCustomTipListener {
        void ensure();

        void cancel();
    }

    /**
     * 权限申请提示框弹框
     *
     * @param context               上下文
     * @param message               内容
     * @param onCustomTipListener   点击事件
     * @param isAutoDismissOfEnsure 确定后是否自动关闭弹框
     */
    public static void showPermissionRequestDialog(@NonNull final Activity context, @NonNull String message,
                                                   @NonNull final OnCustomTipListener onCustomTipListener, String ensureText, String cancelText,
                                                   boolean isCancelable, final boolean isAutoDismissOfEnsure) {
        try {
            // Built only when mCustomTipDialog is free. If another tip dialog already holds it (one still
            // open), that one is shown instead, with its own message and listener.
            if (mCustomTipView == null && mCustomTipDialog == null) {
                mCustomTipView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_tip"), null);
                TextView mMessage = mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_message"));
                // Message and button texts are set only when the dialog is built, so re-showing a
                // cached dialog keeps the earlier texts.
                mMessage.setText(message);
                TextView mCancel = mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_cancel"));
                TextView mEnsure = mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_ensure"));
                // A null or empty label leaves the layout's default button text.
                if (!TextUtils.isEmpty(ensureText)) {
                    mEnsure.setText(ensureText);
                }

                if (!TextUtils.isEmpty(cancelText)) {
                    mCancel.setText(cancelText);
                }

                mEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs first. With isAutoDismissOfEnsure false the dialog
                        // stays open and cached, so ensure() can fire on each tap, and later calls
                        // show this same dialog.
                        if (onCustomTipListener != null) {
                            onCustomTipListener.ensure();
                        }
                        if (mCustomTipDialog != null && isAutoDismissOfEnsure) {
                            mCustomTipDialog.dismiss();
                            mCustomTipDialog = null;
                            mCustomTipView = null;
                        }
                    }
                });

                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed and the fields cleared before cancel() runs, so a
                        // tip opened from cancel() is built afresh.
                        if (mCustomTipDialog != null) {
                            mCustomTipDialog.dismiss();
                            mCustomTipDialog = null;
                            mCustomTipView = null;
                        }
                        if (onCustomTipListener != null) {
                            onCustomTipListener.cancel();
                        }
                    }
                });
                mCustomTipDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
                mCustomTipDialog.setContentView(mCustomTipView);
                // Frees the shared fields when the dialog closes by outside touch or back key,
                // which skip the button handlers.
                mCustomTipDialog.setOnDismissListener(clearTipOnDismiss);

                // false turns off both outside touch and the back key; true only enables outside
                // touch and leaves the back key as the Dialog default.
                if (isCancelable) {
                    mCustomTipDialog.setCanceledOnTouchOutside(true);
                } else {
                    mCustomTipDialog.setCanceledOnTouchOutside(false);
                    mCustomTipDialog.setCancelable(false);
                }

                Window window = mCustomTipDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);
            }

            if (context != null && !context.isFinishing()) {
                mCustomTipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浮动菜单是否显示
     */

    public static boolean isFloatMenuDialogShowing() {
        if (FloatMenuAlertDialog != null && FloatMenuAlertDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 菜单悬浮框弹框
     */
    public static void dismissFloatMenuDialog() {
        if (FloatMenuAlertDialog != null && FloatMenuAlertDialog.isShowing()) {
            FloatMenuAlertDialog.dismiss();
        }
    }

    public interface OnTipEnsureListener {
        void ensure();
    }


    /**
     * 显示提示框弹框
     *
     * @param context 上下文
     * @param message 内容
     */
    public static void showTipDialog(@NonNull Activity context, @NonNull String message, @NonNull final OnTipEnsureListener onTipEnsureListener) {
        try {
            // Uses its own mTipDialog pair, so it does not conflict with a custom or one-button
            // tip that is open.
            if (mTipView == null && mTipDialog == null) {
                mTipView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_tip"), null);
                TextView mMessage = mTipView.findViewById(MResources.getId(context, "l_dialog_tip_message"));
                mMessage.setText(message);
                TextView mCancel = mTipView.findViewById(MResources.getId(context, "l_dialog_tip_cancel"));
                TextView mEnsure = mTipView.findViewById(MResources.getId(context, "l_dialog_tip_ensure"));

                mEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closed and cleared before ensure() runs, so a tip of the same kind
                        // requested from ensure() is built afresh.
                        if (mTipDialog != null) {
                            mTipDialog.dismiss();
                            mTipDialog = null;
                            mTipView = null;
                        }
                        if (onTipEnsureListener != null) {
                            onTipEnsureListener.ensure();
                        }
                    }
                });

                // Cancel only closes the dialog; OnTipEnsureListener has no cancel callback.
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mTipDialog != null) {
                            mTipDialog.dismiss();
                            mTipDialog = null;
                            mTipView = null;
                        }
                    }
                });
                mTipDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
                mTipDialog.setContentView(mTipView);
                // An outside touch closes it with no callback; the dismiss listener then frees the
                // fields.
                mTipDialog.setCanceledOnTouchOutside(true);
                Window window = mTipDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);
                mTipDialog.setOnDismissListener(clearTipOnDismiss);
            }

            if (context != null && !context.isFinishing()) {
                mTipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示框弹框
     *
     * @param context             上下文
     * @param message             内容
     * @param onCustomTipListener 点击事件
     * @param isCancelable        点击外部区域是否可以取消弹框
     */
    public static void showTipDialog(@NonNull Activity context, @NonNull String message,
                                     @NonNull final OnCustomTipListener onCustomTipListener, String ensureText, String cancelText,
                                     boolean isCancelable) {
        try {
            // Shares mCustomTipDialog with showPermissionRequestDialog and the emulator tip. Whichever
            // builds it first decides the layout, message and listener until it closes; the others
            // only show that dialog.
            if (mCustomTipView == null && mCustomTipDialog == null) {
                mCustomTipView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_tip"), null);
                TextView mMessage = mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_message"));
                mMessage.setText(message);
                TextView mCancel = mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_cancel"));
                TextView mEnsure = mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_ensure"));
                if (!TextUtils.isEmpty(ensureText)) {
                    mEnsure.setText(ensureText);
                }

                if (!TextUtils.isEmpty(cancelText)) {
                    mCancel.setText(cancelText);
                }

                // Unlike the cancel button, ensure() runs before the dialog is dismissed and its
                // fields are cleared.
                mEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onCustomTipListener != null) {
                            onCustomTipListener.ensure();
                        }
                        if (mCustomTipDialog != null) {
                            mCustomTipDialog.dismiss();
                            mCustomTipDialog = null;
                            mCustomTipView = null;
                        }
                    }
                });

                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCustomTipDialog != null) {
                            mCustomTipDialog.dismiss();
                            mCustomTipDialog = null;
                            mCustomTipView = null;
                        }
                        if (onCustomTipListener != null) {
                            onCustomTipListener.cancel();
                        }
                    }
                });
                mCustomTipDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
                mCustomTipDialog.setContentView(mCustomTipView);
                mCustomTipDialog.setOnDismissListener(clearTipOnDismiss);
                if (isCancelable) {
                    mCustomTipDialog.setCanceledOnTouchOutside(true);
                } else {
                    mCustomTipDialog.setCanceledOnTouchOutside(false);
                    mCustomTipDialog.setCancelable(false);
                }
                Window window = mCustomTipDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);
            }

            if (context != null && !context.isFinishing()) {
                mCustomTipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示框弹框
     *
     * @param context                     上下文
     * @param message                     内容
     * @param canCancelDialogOfTouchOuter 点击外部区域是否可以取消弹框
     */
    public static void showTipDialog(@NonNull Activity context, @NonNull String message, boolean canCancelDialogOfTouchOuter) {
        try {
            if (mCustomTipView == null && mCustomTipDialog == null) {
                // The emulator layout has no buttons. With canCancelDialogOfTouchOuter false,
                // neither outside touch nor the back key closes it, and within this class only
                // cancelAll removes it.
                mCustomTipView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "l_dialog_tip_emulator"), null);
                TextView mMessage = mCustomTipView.findViewById(MResources.getId(context, "l_dialog_tip_emulator_message"));
                mMessage.setText(message);
                mCustomTipDialog = new Dialog(context, MResources.getStyleId(context, "OkGame_float_MyDialog"));
                mCustomTipDialog.setContentView(mCustomTipView);
                mCustomTipDialog.setOnDismissListener(clearTipOnDismiss);

                if (canCancelDialogOfTouchOuter) {
                    mCustomTipDialog.setCanceledOnTouchOutside(true);
                } else {
                    mCustomTipDialog.setCanceledOnTouchOutside(false);
                    mCustomTipDialog.setCancelable(false);
                }

                Window window = mCustomTipDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);
            }

            if (context != null && !context.isFinishing()) {
                mCustomTipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示只有一个点击事件的提示框弹框
     *
     * @param activity  上下文
     * @param message   内容
     * @param ensureTxt 确定按钮的显示文案
     */
    public static void showTipTwoDialog(@NonNull Activity activity, @NonNull String message,
                                        @NonNull final OnTipEnsureListener onTipEnsureListener, String ensureTxt) {
        try {
            // Single-button tip; shares mOneButtonTipDialog and its layout with the other showTipTwoDialog
            // overload.
            if (mOneButtonTipView == null && mOneButtonTipDialog == null) {
                // Single-button layout, shared with the other showTipTwoDialog overload through
                // mOneButtonTipDialog.
                mOneButtonTipView = LayoutInflater.from(activity).inflate(MResources.getLayoutId(activity, "l_dialog_tip_two"), null);
                TextView mMessage = mOneButtonTipView.findViewById(MResources.getId(activity, "l_dialog_tip_two_message"));
                mMessage.setText(message);
                TextView mEnsure = mOneButtonTipView.findViewById(MResources.getId(activity, "l_dialog_tip_two_ensure"));

                if (!TextUtils.isEmpty(ensureTxt)) {
                    mEnsure.setText(ensureTxt);
                }

                mEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared before ensure() runs, so ensure() can open a new one-button tip.
                        if (mOneButtonTipDialog != null) {
                            mOneButtonTipDialog.dismiss();
                            mOneButtonTipDialog = null;
                            mOneButtonTipView = null;
                        }
                        if (onTipEnsureListener != null) {
                            onTipEnsureListener.ensure();
                        }
                    }
                });
                mOneButtonTipDialog = new Dialog(activity, MResources.getStyleId(activity, "OkGame_float_MyDialog"));
                mOneButtonTipDialog.setContentView(mOneButtonTipView);
                // Neither outside touch nor the back key closes it, and no dismiss listener is
                // set; the button and cancelAll both clear the fields themselves.
                mOneButtonTipDialog.setCanceledOnTouchOutside(false);
                mOneButtonTipDialog.setCancelable(false);
                Window window = mOneButtonTipDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);
            }

            if (activity != null && !activity.isFinishing()) {
                mOneButtonTipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示框弹框
     *
     * @param activity  上下文
     * @param message   内容
     * @param ensureTxt 确定按钮的显示文案
     */
    public static void showTipTwoDialog(@NonNull Activity activity, @NonNull String message,
                                        @NonNull final OnTipEnsureListener onTipEnsureListener, String ensureTxt, boolean isCancelable) {
        try {
            if (mOneButtonTipView == null && mOneButtonTipDialog == null) {
                mOneButtonTipView = LayoutInflater.from(activity).inflate(MResources.getLayoutId(activity, "l_dialog_tip_two"), null);
                TextView mMessage = mOneButtonTipView.findViewById(MResources.getId(activity, "l_dialog_tip_two_message"));
                mMessage.setText(message);
                TextView mEnsure = mOneButtonTipView.findViewById(MResources.getId(activity, "l_dialog_tip_two_ensure"));

                if (!TextUtils.isEmpty(ensureTxt)) {
                    mEnsure.setText(ensureTxt);
                }

                mEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOneButtonTipDialog != null) {
                            mOneButtonTipDialog.dismiss();
                            mOneButtonTipDialog = null;
                            mOneButtonTipView = null;
                        }
                        if (onTipEnsureListener != null) {
                            onTipEnsureListener.ensure();
                        }
                    }
                });
                mOneButtonTipDialog = new Dialog(activity, MResources.getStyleId(activity, "OkGame_float_MyDialog"));
                mOneButtonTipDialog.setContentView(mOneButtonTipView);
                // This overload can be cancelable, so it needs clearTipOnDismiss to free the
                // fields after an outside touch or back-key close.
                mOneButtonTipDialog.setOnDismissListener(clearTipOnDismiss);
                if (isCancelable) {
                    mOneButtonTipDialog.setCanceledOnTouchOutside(true);
                } else {
                    mOneButtonTipDialog.setCanceledOnTouchOutside(false);
                    mOneButtonTipDialog.setCancelable(false);
                }

                Window window = mOneButtonTipDialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);
            }

            if (activity != null && !activity.isFinishing()) {
                mOneButtonTipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One method per share target; each button calls exactly one of them.
     */
    public interface IShareListener {
        void shareToQQ();

        void shareToQQZone();

        void shareToWxFriend();

        void shareToWxMoments();

        void shareToWeibo();

    }

    public static void showShareDialog(@NonNull final Activity activity, @NonNull final IShareListener shareListener) {
        // Checked before the try, so null arguments return without building or showing anything.
        if (activity == null || shareListener == null) {
            return;
        }
        try {
            // Guarded only by the view field. While a share sheet is cached, a later call shows it
            // again with the first listener.
            if (mShareView == null) {
                mShareView = LayoutInflater.from(activity).inflate(MResources.getLayoutId(activity, "l_dialog_share"), null);

                FrameLayout qqShare = mShareView.findViewById(MResources.getId(activity, "id_share_to_qq"));
                FrameLayout qqZoneShare = mShareView.findViewById(MResources.getId(activity, "id_share_to_qqZone"));
                FrameLayout weChatShare = mShareView.findViewById(MResources.getId(activity, "id_share_to_weChat"));
                FrameLayout weMomentsShare = mShareView.findViewById(MResources.getId(activity, "id_share_to_moments"));
                FrameLayout weiBoShare = mShareView.findViewById(MResources.getId(activity, "id_share_to_weiBo"));

                mShareDialog = new Dialog(activity, MResources.getStyleId(activity, "OkGame_float_MyDialog"));
                mShareDialog.setContentView(mShareView);

                // Any close clears both fields, so the next call builds a new sheet bound to its
                // own listener.
                mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mShareView != null) {
                            mShareView = null;
                        }
                        if (mShareDialog != null) {
                            mShareDialog.dismiss();
                            mShareDialog = null;
                        }
                    }
                });

                Window window = mShareDialog.getWindow();
                // Shown at the bottom of the screen as a sheet.
                window.setGravity(Gravity.BOTTOM);
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);

                // Each button gets the same dialog and listener; the clicked view's id decides
                // which share method runs.
                dispatchClickShareButtonResponse(qqShare, mShareDialog, shareListener);
                dispatchClickShareButtonResponse(qqZoneShare, mShareDialog, shareListener);
                dispatchClickShareButtonResponse(weChatShare, mShareDialog, shareListener);
                dispatchClickShareButtonResponse(weMomentsShare, mShareDialog, shareListener);
                dispatchClickShareButtonResponse(weiBoShare, mShareDialog, shareListener);
            }

            if (activity != null && !activity.isFinishing()) {
                mShareDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a click listener that calls the share method matching the view's id and then
     * dismisses the dialog; returns at once if the view or dialog is missing.
     */
    private static void dispatchClickShareButtonResponse(final View view, final Dialog dialog, final IShareListener shareListener) {
        if (view == null || dialog == null) {
            return;
        }
        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are looked up by resource name at click time. At most one branch
                    // matches, and the dialog is dismissed even if none does.
                    int id = v.getId();
                    if (id == MResources.resourceId(view.getContext(), "id_share_to_qq", "id")) {
                        if (shareListener != null) {
                            shareListener.shareToQQ();
                        }
                    } else if (id == MResources.resourceId(view.getContext(), "id_share_to_qqZone", "id")) {
                        if (shareListener != null) {
                            shareListener.shareToQQZone();
                        }
                    } else if (id == MResources.resourceId(view.getContext(), "id_share_to_weChat", "id")) {
                        if (shareListener != null) {
                            shareListener.shareToWxFriend();
                        }
                    } else if (id == MResources.resourceId(view.getContext(), "id_share_to_moments", "id")) {
                        if (shareListener != null) {
                            shareListener.shareToWxMoments();
                        }
                    } else if (id == MResources.resourceId(view.getContext(), "id_share_to_weiBo", "id")) {
                        if (shareListener != null) {
                            shareListener.shareToWeibo();
                        }
                    }

                    // Clears the view field here; the dialog's own dismiss listener also clears
                    // both fields.
                    if (mShareView != null) {
                        mShareView = null;
                    }
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap returns without showing anything.
     */
    public static void showPublicAccountDialog(@NonNull final Activity activity, final Bitmap bitmap) {
        if (activity == null || bitmap == null) {
            return;
        }
        try {
            // The bitmap is bound when the dialog is built, so a call made while the dialog is
            // cached shows the first bitmap.
            if (mPublicAccountView == null) {
                mPublicAccountView = LayoutInflater.from(activity).inflate(MResources.getLayoutId(activity, "l_dialog_public_account"), null);

                ImageView imageToShow = mPublicAccountView.findViewById(MResources.getId(activity, "id_dialog_public_account_img"));
                FrameLayout save = mPublicAccountView.findViewById(MResources.getId(activity, "id_dialog_public_account_save"));
                FrameLayout close = mPublicAccountView.findViewById(MResources.getId(activity, "id_dialog_public_account_close"));

                imageToShow.setImageBitmap(bitmap);

                // Saving leaves the dialog open, so the image can be saved more than once.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存图片
                        SaveFileToDisk.saveBitmapForSdCard(activity, bitmap, "图片已保存到相册");
                    }
                });

                // Clears both fields and dismisses the dialog; the dismiss listener then runs and
                // finds them already null.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPublicAccountView != null) {
                            mPublicAccountView = null;
                        }
                        if (mPublicAccountDialog != null) {
                            mPublicAccountDialog.dismiss();
                            mPublicAccountDialog = null;
                        }
                    }
                });

                mPublicAccountDialog = new Dialog(activity, MResources.getStyleId(activity, "OkGame_float_MyDialog"));
                mPublicAccountDialog.setContentView(mPublicAccountView);
                // Outside touches are ignored, but the back key still closes the dialog.
                mPublicAccountDialog.setCanceledOnTouchOutside(false);
                mPublicAccountDialog.setCancelable(true);

                // Clears the fields when the dialog closes by back key, which skips the close
                // button's handler.
                mPublicAccountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mPublicAccountView != null) {
                            mPublicAccountView = null;
                        }
                        if (mPublicAccountDialog != null) {
                            mPublicAccountDialog.dismiss();
                            mPublicAccountDialog = null;
                        }
                    }
                });

                Window window = mPublicAccountDialog.getWindow();
                // Centred, unlike the share sheet, which sits at the bottom of the screen.
                window.setGravity(Gravity.CENTER);
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                window.setDimAmount(0.6f);
            }
            if (activity != null && !activity.isFinishing()) {
                mPublicAccountDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Keeps one floating icon for one activity at a time, in a lazily created singleton. start binds
 * an activity and shows the icon, stop and hideFloatingView only hide it, and destroy removes it
 * from the window and forgets the activity. The shared flag DialogUtil.pointHidden records that
 * the user chose to hide the icon; start and resume respect it, and showFloatingView clears it.
 * Opening the menu hides the icon, and the menu's dismissal brings it back through resume.
 */
package com.EldaLio.module.point;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.EldaLio.callback.OkSdk;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.MResources;
import com.EldaLio.utils.ToastUtil;

/**
 * The floating point of a logged-in user: an icon over the game's window. A tap opens the float
 * menu (account, gift bag, customer service, log out), a long press asks to hide the icon; a hidden
 * icon comes back with a shake (showFloatingView).
 */
public class FloatManger {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static FloatManger instance;
    /**
     * The activity the icon is attached to; null before start and after destroy.
     */
    private Activity mActivity;
    /**
     * Created on the first show and set to null again by destroy; it is kept while hidden, so
     * later shows only change its visibility.
     */
    private ImageView mFloatView;

    private FloatManger() {
    }

    public static FloatManger getInstance() {
        if (instance == null) {
            instance = new FloatManger();
        }
        return instance;
    }

    /**
     * Puts the icon on the activity's window after a login.
     */
    public void start(Activity activity) {
        // Switching activity removes the icon from the old one first; on the first call mActivity
        // is null and destroy does nothing.
        if (mActivity != activity) {
            destroy(mActivity);
            mActivity = activity;
        }
        // A user-hidden icon is not shown here, but the activity is still bound, so
        // showFloatingView can show it later.
        if (!DialogUtil.pointHidden) {
            show();
        }
    }

    /**
     * Takes the icon off the screen while the game is in the background or a dialog is up.
     */
    public void stop() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
        }
    }

    public void resume() {
        if (!DialogUtil.pointHidden) {
            show();
        }
    }

    public void destroy(Activity activity) {
        // Only the bound activity can tear the icon down; a call with any other activity leaves
        // the current icon in place.
        if (mFloatView != null && activity != null && activity == mActivity) {
            ViewGroup parent = (ViewGroup) mFloatView.getParent();
            if (parent != null) {
                parent.removeView(mFloatView);
            }
            mFloatView = null;
            mActivity = null;
        }
    }

    /**
     * A shake shows the icon again, also after the user hid it.
     */
    public void showFloatingView() {
        DialogUtil.pointHidden = false;
        show();
    }

    public void hideFloatingView() {
        stop();
    }

    private void show() {
        // Nothing is shown before start, after destroy, or while the bound activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mFloatView == null) {
            mFloatView = new ImageView(mActivity);
            mFloatView.setImageResource(MResources.getDrawableId(mActivity, "l_float_icon"));
            mFloatView.setId(MResources.getId(mActivity, "l_float_icon"));
            mFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu();
                }
            });
            // Returning true consumes the long press, so the click listener does not fire as well.
            mFloatView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtil.showHideFloatDialog(mActivity, new DialogUtil.ConditionListener() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ensure() {
                            // The shared flag is set before hiding, so start and resume keep the
                            // icon hidden until showFloatingView.
                            DialogUtil.pointHidden = true;
                            stop();
                        }
                    });
                    return true;
                }
            });
            // The icon goes straight into the activity's decor view, so it lives and dies with
            // that window.
            ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
            // Placed at the start edge and centred vertically, sized to its image.
            root.addView(mFloatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        mFloatView.setVisibility(View.VISIBLE);
    }

    private void showMenu() {
        // Captured now, so the menu actions still have the activity even if destroy clears
        // mActivity while the menu is open.
        final Activity activity = mActivity;
        // The icon stays hidden while the menu is up; onDismiss below shows it again.
        stop();
        DialogUtil.showFloatMenuDialog(activity, new DialogUtil.OnMenuClickListener() {
            @Override
            public void accountClick() {
                DialogUtil.dismissFloatMenuDialog();
                activity.startActivity(new Intent(activity, BaseAccountActivity.class));
            }

            @Override
            public void giftBagClick() {
                // Only a toast is shown, and the menu is not dismissed.
                ToastUtil.toastMsg(activity, "暂无可领取的礼包");
            }

            @Override
            public void customServiceClick() {
                ToastUtil.toastMsg(activity, "客服QQ: " + AppConfig.qq + "  客服电话: " + AppConfig.phone);
            }

            @Override
            public void exitClick() {
                DialogUtil.dismissFloatMenuDialog();
                // Logging out hides the icon but leaves it attached to the activity; only destroy
                // removes it.
                stop();
                OkSdk.getInstance().sendMessageWithObject(OkSdk.MSG_LOGOUT, "logout");
            }

            @Override
            public void onDismiss() {
                // Shows the icon again when the menu goes away, unless the user has hidden it.
                resume();
            }
        });
    }
}

/*
 * Wraps Android runtime permission requests for an activity and sends the system's answers back to
 * callbacks kept in static fields. A single request always uses code 10 and keeps one
 * IOnPermissionCallback. A multi request records the caller's code in a list and keeps one
 * IOnMultiPermissionCallback. The activity must forward its onRequestPermissionsResult here; this
 * class matches the code and reads only the first grant result. Each new request replaces the
 * stored callback of its kind. After a denial, dialogs can either ask again or send the user to
 * the app settings.
 */
package com.EldaLio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.EldaLio.sdk.LSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Des 权限申请的工具类android中关于权限的整理
 */
public class PermissionsUtil {

    private static final String TAG = "PermissionsUtil";

    /**
     * Every single-permission request uses this code. Multi-request codes come from callers and
     * are told apart from it only by value, so a caller code of 10 is handled by the
     * single-request branch.
     */
    private static final int SINGLE_PERMISSION_REQUEST_CODE = 10;

    /**
     * Holds only the callback from the latest requestPermission call. It is not cleared when a
     * result arrives.
     */
    private static IOnPermissionCallback mOnPermissionCallback = null;

    // 多个权限的回调
    private static IOnMultiPermissionCallback mOnMultiPermissionCallback = null;


    /**
     * Each multi request code is recorded once and is never removed here.
     */
    private static List<Integer> mMultiPermissionsRequestCode = null;



    /**
     * activity 的onRequestPermissionsResult方法(require)
     *
     * @param activity  当前activity
     * @param requestCode 调用系统申请权限的回调所需的requestCode
     * @param permissions 申请的权限的集合
     * @param grantResults 申请权限后的系统提示用户返回的回调结果集合
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        //单个权限申请结果的回调
        if (requestCode == SINGLE_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array calls neither callback. Only index 0 is read, which fits
            // requestPermission asking for exactly one permission.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //允许此权限
                    if (mOnPermissionCallback != null) {
                        mOnPermissionCallback.onPermissionGranted();
                    }else {
                        Log.i(TAG, "onRequestPermissionsResult: 555");
                    }
                } else {
                    //拒绝此权限
                    if (mOnPermissionCallback != null) {
                        mOnPermissionCallback.onPermissionDenied();
                    }else {
                        Log.i(TAG, "onRequestPermissionsResult: 666");
                    }
                }
            }
        } else {//多个权限申请的回调
            // Any code other than 10 is looked up among the recorded multi-request codes. A code
            // that was never recorded is dropped without any callback.
            if (mMultiPermissionsRequestCode != null && !mMultiPermissionsRequestCode.isEmpty()) {
                int length = mMultiPermissionsRequestCode.size();
                // Every recorded code is checked. Because requestMultiPermission never adds a code
                // twice, at most one entry can match. The callback receives the recorded value,
                // which equals requestCode.
                for (int i = 0; i < length; i ++) {
                    //第i个权限申请的结果的回调
                    if (requestCode == mMultiPermissionsRequestCode.get(i)) {
                        // Only the first result is read, because each system request made by
                        // requestMultiPermission carries a single permission.
                        if (grantResults.length > 0) {
                            //获取第i个权限的结果（同意还是拒绝）
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                //第i个权限申请成功
                                if (mOnMultiPermissionCallback != null) {
                                    mOnMultiPermissionCallback.onPermissionGranted(mMultiPermissionsRequestCode.get(i));
                                }
                            }else {
                                //第i个权限申请失败
                                if (mOnMultiPermissionCallback != null) {
                                    mOnMultiPermissionCallback.onPermissionDenied(mMultiPermissionsRequestCode.get(i));
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 申请单个权限的回调
     */
    public interface IOnPermissionCallback {
        /**
         * 权限申请成功
         */
        void onPermissionGranted();

        /**
         * 拒绝权限
         */
        void onPermissionDenied();
    }


    /**
     * 申请多个权限的回调
     */
    public interface IOnMultiPermissionCallback {
        /**
         * 权限申请成功
         *
         * @param requestCode
         */
        void onPermissionGranted(int requestCode);

        /**
         * 拒绝权限
         *
         * @param requestCode
         */
        void onPermissionDenied(int requestCode);
    }



    /**
     * @param activity the activity
     * @param permissionName the permission name
     * @param callback the callback
     * description:申请单个权限
     */
    public static void requestPermission(Activity activity, String permissionName, IOnPermissionCallback callback) {
        // The system request is made before the callback is stored. The answer only arrives later
        // through onRequestPermissionsResult. A second call before that answer replaces the
        // callback, so the first caller is never told its result.
        ActivityCompat.requestPermissions(activity
                , new String[]{permissionName}
                , SINGLE_PERMISSION_REQUEST_CODE);
        mOnPermissionCallback = callback;

    }



    /**
     * @param activity the activity
     * @param requestCodeAndPermissionNameMap 申请多个权限的key与name 的集合
     * @param callback the callback
     * description: 申请多个权限
     */
    public static void requestMultiPermission(Activity activity
            , Map<Integer, String> requestCodeAndPermissionNameMap
            , IOnMultiPermissionCallback callback) {
        // A null activity, or a null or empty map, does nothing at all, and the previous multi
        // callback stays in place.
        if (activity != null && requestCodeAndPermissionNameMap != null && !requestCodeAndPermissionNameMap.isEmpty()) {
            //当前权限的集合
            Set<Map.Entry<Integer, String>> entries = requestCodeAndPermissionNameMap.entrySet();
            //map的迭代器
            Iterator<Map.Entry<Integer, String>> iterator = entries.iterator();
            if (mMultiPermissionsRequestCode == null) {
                mMultiPermissionsRequestCode = new ArrayList<>();
            }
            //只取map集合中的第一个元素发起申请权限
            if (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                Integer requestCode = entry.getKey();
                // Repeating a code adds no second list entry. Without this check, the result loop
                // in onRequestPermissionsResult would call the callback twice for one answer.
                if (!mMultiPermissionsRequestCode.contains(requestCode)) {
                    mMultiPermissionsRequestCode.add(requestCode);
                }
                String permissionsName = entry.getValue();
                ActivityCompat.requestPermissions(activity
                        , new String[]{permissionsName}
                        , requestCode);//权限对应的标识，与用户授权结果的回调方法接受的int型变量。
            }
            // One callback serves every recorded code, so answers to earlier codes reach whichever
            // callback was stored most recently.
            mOnMultiPermissionCallback = callback;
        }
    }

    /**
     * @param activity the activity
     * @param tipMsg the tip msg
     * @param permissionName the permission name
     * @param callback the callback
     * description:  重新请求权限提示
     */
    public static void remindPermissionUsage(final Activity activity, String tipMsg, final String permissionName, final IOnPermissionCallback callback) {
        // A null activity or callback, or an empty permission name or message, returns without
        // calling the callback.
        if(activity !=null && !TextUtils.isEmpty(permissionName) && !TextUtils.isEmpty(tipMsg) && callback != null) {
            // Shows a tip dialog with the caller's message. Confirming asks again through
            // requestPermission with the same callback, and cancelling reports denied straight
            // away.
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {//该权限曾经被拒绝过
                DialogUtil.showTipDialog(activity, tipMsg, new DialogUtil.OnCustomTipListener() {
                    @Override
                    public void ensure() {
                        // Asking again goes through the single-request path, so this callback
                        // replaces the stored one and hears the new answer through
                        // onRequestPermissionsResult.
                        requestPermission(activity, permissionName, callback);
                    }

                    @Override
                    public void cancel() {
                        callback.onPermissionDenied();
                    }
                }, "获取", "取消", false);
            }else {
                // Here the system will not prompt again. Only these two permissions get a text
                // pointing to app settings; any other permission is reported denied to the callback.
                String remindText = "";
                if (permissionName.equals(Manifest.permission.READ_PHONE_STATE)){
                    remindText = "您已禁止手机状态权限授权，请前往应用权限中勾选允许电话权限后再试";
                }else if (permissionName.equals(Manifest.permission.CALL_PHONE)){
                    remindText = "您已禁止打电话，请先到手机应用中勾选允许权限后再试";
                }
                    if (!TextUtils.isEmpty(remindText)){
                        final String finalMessage = remindText;
                        // Neither button of this dialog calls the callback. Confirm only opens the
                        // app settings, and cancel only re-runs LSDK initialization when the text
                        // is the phone-state one. The caller therefore gets no result along this
                        // branch.
                        DialogUtil.showPermissionRequestDialog(activity, remindText, new DialogUtil.OnCustomTipListener() {
                            @Override
                            public void ensure() {
                                toAppSetting(activity);
                            }

                            @Override
                            public void cancel() {
                                // The decision rests on the message text, not the permission name.
                                // Only the phone-state text contains this phrase, so cancelling
                                // the CALL_PHONE dialog does nothing.
                                if (finalMessage.contains("您已禁止手机状态")){
                                    LSDK.getInstance().initInterface(activity, LSDK.initListener);

                                }
                            }
                        }, "确定","重试", false,false);
                    } else {
                        // Reached for any permission other than the two handled above, since no
                        // settings text exists for them.
                        callback.onPermissionDenied();
                    }
            }
        }
    }




    /**
     * @param context the context
     * 
     * description:跳到权限设置界面
     */
    private static void toAppSetting(Activity context) {
        // Opens this app's details page in the system settings, built from the activity's own
        // package name. Any exception from starting it is printed and swallowed, so callers are
        // never told whether the page opened.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param activity the activity
     * @return boolean boolean
     * 
     * description:判断当前设备版本是否需要动态申请权限
     */
    public static boolean isNeedToRequestPermission(Activity activity) {
        boolean isNeedToRequestPermission = false;
        if (activity != null) {
            int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
            //如果目标版本大于6.0并且当前设备版本大于6.0
            if (targetSdkVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isNeedToRequestPermission = true;
            }
        }
        return isNeedToRequestPermission;
    }

  /**
     * @param activity the activity 
     * @return boolean
     * 
     * description:判断应用targetSdkVersion是否大于10
     */
    public static boolean isTargetVersionAboveTen(Activity activity) {
        boolean isAboveTen = false;
        if (activity != null) {
            int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
            // True only when both the target level and the device level are 29 (Q) or higher.
            // Either one lower, or a null activity, gives false.
            if (targetSdkVersion >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isAboveTen = true;
            }
        }
        return isAboveTen;
    }

    /**
     * @param activity the activity 
     * @return boolean
     * 
     * description:判断手机版本是否大于10
     */
    public static boolean isPhoneVersionAboveTen(Activity activity) {
        boolean isAboveTen = false;
        if (activity != null) {
            // Checks only the device level. The activity is used for nothing but the null check,
            // so a null activity gives false even on a newer device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isAboveTen = true;
            }
        }
        return isAboveTen;
    }

    /**
     * @param activity the activity 
     * @return boolean
     * 
     * description: 判断系统版本是否大于10
     */
    public static boolean isSDK_INTVersionAboveTen(Activity activity) {
        boolean isAboveTen = false;
        if (activity != null) {
            // Gives the same answer as isPhoneVersionAboveTen for every input.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Build.VERSION_CODES.Q相当于29
                isAboveTen = true;
            }
        }
        return isAboveTen;
    }


    /**
     * @param activity the activity
     * @param permissionName the permission name
     * @return boolean
     * 
     * description:判断是否有此权限
     */
    public static boolean checkSelfPermission(Activity activity, String permissionName) {
        boolean isGrantedPermission = false;
        if (activity != null && !TextUtils.isEmpty(permissionName)) {
            int ret = ContextCompat.checkSelfPermission(activity, permissionName);
            // Any value other than PERMISSION_DENIED is treated as granted. A null activity or
            // empty permission name gives false without asking the system.
            if (ret != PackageManager.PERMISSION_DENIED) {//如果不等于未授权，则视为已授权
                isGrantedPermission = true;
            }
        }
        return isGrantedPermission;
    }

    /**
     * 申请权限，被拒绝后提示
     *
     */
    public static void requestPermissionAndRejectRemind(final Activity activity, final String permissionName, final String rejectRemindMsg, final IOnPermissionCallback callback) {
        // Invalid arguments return without any callback, so a caller waiting for an answer never
        // gets one.
        if(activity != null && callback != null && !TextUtils.isEmpty(permissionName) && !TextUtils.isEmpty(rejectRemindMsg)) {
            boolean needToRequestPermission = PermissionsUtil.isNeedToRequestPermission(activity);
            // When runtime permissions do not apply, the caller is told granted at once, without
            // checking or asking.
            if(!needToRequestPermission) {//如果不需要动态权限申请
                callback.onPermissionGranted();
            }else {//如果需要动态权限申请
                //检查是否含有此权限
                boolean checkSelfPermission = PermissionsUtil.checkSelfPermission(activity, permissionName);
                if(checkSelfPermission) {//如果含有此权限
                    callback.onPermissionGranted();
                }else {//如果没有此权限
                    //申请此权限
                    requestPermission(activity, permissionName, new IOnPermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            if(callback != null) {
                                callback.onPermissionGranted();
                            }

                        }

                        @Override
                        public void onPermissionDenied() {//拒绝了此权限
                            // The tip dialog's confirm asks again with the callback below as the
                            // stored one. A second denial goes straight to the caller's
                            // onPermissionDenied, so this chain asks the system at most twice.
                            remindPermissionUsage(activity, rejectRemindMsg, permissionName, new IOnPermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    callback.onPermissionGranted();

                                }

                                @Override
                                public void onPermissionDenied() {
                                    callback.onPermissionDenied();
                                }
                            });
                        }
                    });
                }
            }
        }

    }
}

/*
 * Builds one new HashMap of request params per platform call from layered helpers. base puts
 * DeviceId and Time, user adds UserCode, order adds OrderId, and getDetailParams adds OrderNo.
 * Beans such as the role, payment and product data are flattened into the same map by putFields
 * through Gson. Each call returns a fresh map, so a caller can add to it before signing. Keys are
 * case-sensitive: bean keys follow the beans' JSON names, not the capitalised keys the other
 * builders use.
 */
package com.EldaLio.remote.http;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.network.bean.ProductRequest;
import com.EldaLio.remote.bean.UnionCardDao;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the params of each platform request, ready for HttpParamUtils.signParams. Every map also
 * holds the device id (when a context is given) and the time.
 */
public class RequestParamsFactory {

    private static HashMap<String, Object> base(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        if (context != null) {
            // The Android id of the device. It is left out entirely when context is null, as in
            // getGetShare and getGetPublicAccountCode.
            map.put("DeviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        // Seconds, not milliseconds, as a Long: 1700000123456 ms gives 1700000123.
        map.put("Time", System.currentTimeMillis() / 1000);
        return map;
    }

    private static HashMap<String, Object> user(Context context, String uid) {
        HashMap<String, Object> map = base(context);
        // UserCode is put even when uid is null, since HashMap accepts null values.
        map.put("UserCode", uid);
        return map;
    }

    /**
     * Puts the fields of a Gson bean under their JSON names.
     */
    private static void putFields(HashMap<String, Object> map, Object bean) {
        // A null bean adds nothing, so the map keeps only the keys already in it.
        if (bean == null) {
            return;
        }
        // Gson leaves out null fields by default, so an unset bean field adds no key. A bean that
        // does not serialize to a JSON object makes getAsJsonObject throw.
        JsonObject object = new Gson().toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            // Primitives go in as strings, so an int 30 becomes "30". Nested objects and arrays go
            // in as their JSON text.
            map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    public static HashMap<String, Object> getInitParamsData(Context context) {
        HashMap<String, Object> map = base(context);
        // The values come from AppConfig, plus the device model from Build.
        map.put("DeAndroid", AppConfig.DE_ANDROID);
        map.put("Agent", AppConfig.agent);
        map.put("GameVer", AppConfig.gameVer);
        map.put("Model", Build.MODEL);
        return map;
    }

    public static HashMap<String, Object> buildInitParams(Context context, String deAndroid, String lsdkVer, String gameCode, String magAccout) {
        // Like getInitParamsData, but the caller supplies every value; magAccout goes in under the
        // key MagAccount.
        HashMap<String, Object> map = base(context);
        map.put("DeAndroid", deAndroid);
        map.put("LsdkVer", lsdkVer);
        map.put("GameCode", gameCode);
        map.put("MagAccount", magAccout);
        return map;
    }

    public static HashMap<String, Object> getCrashLogParamsData(Context context, String log) {
        HashMap<String, Object> map = base(context);
        map.put("Log", log);
        return map;
    }

    public static HashMap<String, Object> getFuseLoginParamsData(Context context, String uid, String token, String userName, String channelCode) {
        HashMap<String, Object> map = base(context);
        // The channel's own uid goes in as ChannelUid. No UserCode is put, because base is used
        // rather than user.
        map.put("ChannelUid", uid);
        map.put("Token", token);
        map.put("UserName", userName);
        map.put("ChannelCode", channelCode);
        return map;
    }

    public static HashMap<String, Object> getLoginParams(Context context, String account, String pwd) {
        HashMap<String, Object> map = base(context);
        map.put("Account", account);
        map.put("Pwd", pwd);
        return map;
    }

    public static HashMap<String, Object> getAutoLoginParams(Context context, String token) {
        HashMap<String, Object> map = base(context);
        map.put("Token", token);
        return map;
    }

    public static HashMap<String, Object> getCheckSessionParams(Context context, String userCode, String session) {
        // user supplies DeviceId, Time and UserCode; the session is added on top.
        HashMap<String, Object> map = user(context, userCode);
        map.put("Session", session);
        return map;
    }

    public static HashMap<String, Object> getSmsCodeParams(Context context, String uid, String phone) {
        HashMap<String, Object> map = user(context, uid);
        map.put("Phone", phone);
        return map;
    }

    public static HashMap<String, Object> getPwdChangesPwdParams(Context context, String uid, String oldPwd, String newPwd) {
        HashMap<String, Object> map = user(context, uid);
        map.put("OldPwd", oldPwd);
        map.put("NewPwd", newPwd);
        return map;
    }

    public static HashMap<String, Object> getPhoneChangesPwdParams(Context context, String uid, String phone, String code, String newPwd) {
        // The SMS code comes before the new password in the parameters, and the presenter passes
        // them in that order.
        HashMap<String, Object> map = user(context, uid);
        map.put("Phone", phone);
        map.put("Code", code);
        map.put("NewPwd", newPwd);
        return map;
    }

    public static HashMap<String, Object> getUnbindPhoneParams(Context context, String uid, String phone, String code) {
        HashMap<String, Object> map = user(context, uid);
        map.put("Phone", phone);
        map.put("Code", code);
        return map;
    }

    /**
     * The role fields under the game's JSON names; UserCode is the given uid.
     */
    public static HashMap<String, Object> getExtraDataParams(Context context, ExtraDataInfo info, String uid) {
        // Built from base, not user. The bean's fields go in first and UserCode is put last, so
        // the given uid replaces any UserCode the bean carries.
        HashMap<String, Object> map = base(context);
        putFields(map, info);
        map.put("UserCode", uid);
        return map;
    }

    public static HashMap<String, Object> getOnlineTimeParams(Context context, String uid, String serverId, String serverName, String roleId, String roleName, String userName) {
        HashMap<String, Object> map = user(context, uid);
        map.put("ServerId", serverId);
        map.put("ServerName", serverName);
        map.put("RoleId", roleId);
        map.put("RoleName", roleName);
        map.put("UserName", userName);
        return map;
    }

    /**
     * The payment fields under the game's JSON names; UserCode is the given uid.
     */
    public static HashMap<String, Object> getPamentParamsData(Context context, PaymentInfo payInfo, String uid) {
        // Same order as getExtraDataParams, so the uid overwrites a UserCode key coming from the
        // payment bean.
        HashMap<String, Object> map = base(context);
        putFields(map, payInfo);
        map.put("UserCode", uid);
        return map;
    }

    public static HashMap<String, Object> getPayRecordParamsData(Context context, String uid, int page) {
        HashMap<String, Object> map = user(context, uid);
        // Page goes in as an Integer, not a string.
        map.put("Page", page);
        return map;
    }

    private static HashMap<String, Object> order(Context context, String uid, String orderId) {
        // Shared by the three pay channel builders, which therefore send the same keys: DeviceId,
        // Time, UserCode and OrderId.
        HashMap<String, Object> map = user(context, uid);
        map.put("OrderId", orderId);
        return map;
    }

    public static HashMap<String, Object> getAliPayParamsData(Context context, String uid, String orderId) {
        return order(context, uid, orderId);
    }

    public static HashMap<String, Object> getWechatPayParamsData(Context context, String uid, String orderId) {
        return order(context, uid, orderId);
    }

    public static HashMap<String, Object> getSparePayParamsData(Context context, String uid, String orderId) {
        return order(context, uid, orderId);
    }

    public static HashMap<String, Object> getUnionCardParamsData(Context context, String uid, UnionCardDao card) {
        // card must be non-null. All six fields are copied, null strings included, and Type stays
        // an Integer.
        HashMap<String, Object> map = user(context, uid);
        map.put("Card", card.getCard());
        map.put("Name", card.getName());
        map.put("IDCard", card.getIDCard());
        map.put("ExpDate", card.getExpDate());
        map.put("Mobile", card.getMobile());
        map.put("Type", card.getType());
        return map;
    }

    public static HashMap<String, Object> getUnionInfoParamsData(Context context, String uid) {
        return user(context, uid);
    }

    public static HashMap<String, Object> getUnionDeleteParamsData(Context context, String uid, String card) {
        HashMap<String, Object> map = user(context, uid);
        map.put("Card", card);
        return map;
    }

    public static HashMap<String, Object> getGetShare() {
        // No context is given, so the map holds Time only.
        return base(null);
    }

    public static HashMap<String, Object> getShareLog(Context context, String type, String shareId, String uid) {
        HashMap<String, Object> map = user(context, uid);
        map.put("Type", type);
        map.put("ShareId", shareId);
        return map;
    }

    public static HashMap<String, Object> getGetPublicAccountCode() {
        // Same as getGetShare: Time only.
        return base(null);
    }

    public static HashMap<String, Object> getChannelParams(Context context, String uid) {
        return user(context, uid);
    }

    public static HashMap<String, Object> getDetailParams(Context context, String uid, String orderNo) {
        // Base of the payment, refund and charge queries, which send identical maps for the same
        // order number.
        HashMap<String, Object> map = user(context, uid);
        map.put("OrderNo", orderNo);
        return map;
    }

    public static HashMap<String, Object> getPaymentParams(Context context, String uid, String orderNo) {
        return getDetailParams(context, uid, orderNo);
    }

    public static HashMap<String, Object> getRefundParams(Context context, String uid, String orderNo) {
        return getDetailParams(context, uid, orderNo);
    }

    public static HashMap<String, Object> getChargeParams(Context context, String uid, String orderNo) {
        return getDetailParams(context, uid, orderNo);
    }

    public static HashMap<String, Object> getRecordParams(Context context, String uid, int index) {
        HashMap<String, Object> map = user(context, uid);
        // Index goes in as an Integer.
        map.put("Index", index);
        return map;
    }

    /**
     * The request's fields under their JSON names.
     */
    public static HashMap<String, Object> getProductParams(Context context, String uid, ProductRequest goal) {
        // Unlike the extra data and payment builders, the bean is flattened after UserCode is put,
        // so a UserCode field in the bean would win. ProductRequest adds roleId and serverId.
        HashMap<String, Object> map = user(context, uid);
        putFields(map, goal);
        return map;
    }
}

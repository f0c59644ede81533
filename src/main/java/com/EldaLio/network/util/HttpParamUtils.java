/*
 * Helpers for HTTP traffic. signParams builds a sorted, URL-encoded query string, appends an MD5
 * signature over the raw values plus Config.signKey, and encrypts the whole string with the given
 * key. readStream drains a stream into one string, and stripBom removes a leading byte-order mark.
 */
package com.EldaLio.network.util;

import com.EldaLio.constant.Config;
import com.EldaLio.tools.Md5Utils;
import com.EldaLio.tools.crypto.CryptoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : http请求参数工具类
 * </pre>
 */
public class HttpParamUtils {
    /**
     * 请求参数签名并加密
     *
     * @param params   需要签名的参数
     * @param encryptKey 加密时传入的参数
     * @return 加密后的字符串
     */
    public static String signParams(HashMap<String, Object> params, String encryptKey) {

        // 所有参数的value拼接串，用于计算签名
        StringBuilder valueSb = new StringBuilder();
        // 所有参数的http格式的请求参数串
        StringBuilder paramsSb = new StringBuilder();

        // Sorting makes the value concatenation, and so the signature, independent of HashMap
        // iteration order. Natural ordering is used, so every key must be comparable with the
        // others, as Strings are.
        Object[] arr = params.keySet().toArray();
        // 排序 防止签名出错
        Arrays.sort(arr);
        // 获取用于Md5加密的串
        for (Object key : arr) {
            // A null value becomes the text "null", both in the query and in the signed string.
            String value = String.valueOf(params.get(key));
            try {
                // 加入请求参数串
                paramsSb.append(key).append("=").append(URLEncoder.encode(value == null ? "null" : value, "UTF-8")).append("&");
                // Values are signed raw, not URL-encoded. For example, {b=2, a=1} gives the query
                // a=1&b=2& and the signed string "12" followed by signKey.
                valueSb.append(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 获取Md5值
        String md5 = Md5Utils.md5(valueSb.append(Config.signKey).toString());
        try {
            // The trailing & left by the loop separates this field, giving a=1&b=2&sign=<md5>.
            paramsSb.append("sign").append("=").append(URLEncoder.encode(md5, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String encryptParams = null;
        try {
            // 加密参数
            encryptParams = CryptoUtils.encrypt(paramsSb.toString().trim(), encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when encryption throws; the exception is only printed, not passed to the caller.
        return encryptParams;
    }

    /**
     * 读取输入流至String字符串
     */
    public static String readStream(InputStream is) {
        String line;
        StringBuilder result = new StringBuilder();
        BufferedReader buffer = null;
        try {
            // Uses the platform default charset and drops line breaks, so "a\nb" comes back as
            // "ab".
            buffer = new BufferedReader(new InputStreamReader(is));
            while ((line = buffer.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, and any content read before the error is discarded.
        return "";
    }

    /**
     * 去掉字符串开头的BOM
     */
    public static String stripBom(String src) {
        // Removes only a single leading U+FEFF; a null src throws NullPointerException.
        if (src.startsWith("\uFEFF")) {
            return src.substring(1);
        } else {
            return src;
        }
    }
}

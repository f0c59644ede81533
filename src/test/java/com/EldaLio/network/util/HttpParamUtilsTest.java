/*
 * Checks HttpParamUtils.signParams by decrypting its output the way the test expects it was built.
 * The output is read as Base64 of a 16-byte IV followed by AES-CBC ciphertext, keyed by the MD5 of
 * the token.
 */
package com.EldaLio.network.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.EldaLio.constant.Config;
import com.EldaLio.tools.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class HttpParamUtilsTest {

    @Test
    public void paramsAreSortedSignedAndEncryptedWithTheKey() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("b", "x y");
        params.put("a", 1);
        params.put("c", null);

        // Keys come out sorted a, b, c. The sign is the MD5 of the values joined in that order
        // plus Config.signKey: "1" + "x y" + "null". In the query string the space becomes "+" and
        // null becomes "null".
        String encrypted = HttpParamUtils.signParams(params, "tokenKEY");

        String sign = Md5Utils.md5("1x ynull" + Config.signKey);
        assertEquals("a=1&b=x+y&c=null&sign=" + sign, decrypt(encrypted, "tokenKEY"));
    }

    private static String decrypt(String data, String key) throws Exception {
        byte[] raw = Base64.decode(data, Base64.NO_WRAP);
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes are the IV; everything after them is ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOf(raw, 16)));
        return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
    }
}

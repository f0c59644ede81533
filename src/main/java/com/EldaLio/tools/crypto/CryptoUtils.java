/*
 * Encrypts request text for the platform server.
 */
package com.EldaLio.tools.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request encryption: AES/CBC/PKCS5Padding with the 16-byte MD5 of the key string as the AES key.
 * The output is Base64 (no line breaks) of a random 16-byte IV followed by the cipher text; the
 * server decrypts with the same key string.
 */
public class CryptoUtils {
    public static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV on every call makes the same text encrypt differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // MD5 gives exactly 16 bytes, so this is an AES-128 key.
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The IV goes first so the receiver can split off the first 16 bytes. For example, 5 bytes
        // of text pad to 16, the output is 32 bytes, and the Base64 text is 44 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}

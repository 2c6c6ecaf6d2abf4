/*
 * Derives an AES key from a password and salt with PBKDF2 and returns it as Base64 text.
 */
package com.example.overlaylib.utils;

import android.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * AES 密钥生成。
 */
public class AESUtil {
    /**
     * 由口令与盐用 PBKDF2 派生 128 位 AES 密钥，返回 Base64 文本；失败时返回空串。
     */
    public static String generateKey(String password, String salt) {
        try {
            // The salt is taken as UTF-8 bytes; 1000 iterations and a 128-bit length give 16 key
            // bytes, which encode to 24 Base64 characters.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), 1000, 128);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // NO_WRAP keeps the text on one line with no trailing newline.
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}

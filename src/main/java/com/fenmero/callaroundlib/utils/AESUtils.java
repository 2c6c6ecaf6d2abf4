/*
 * Encrypts and decrypts strings with AES-CBC under a key hashed from a password. encrypt puts a
 * fresh random IV in front of the cipher text, and decrypt reads the first 16 bytes back as that
 * IV, so both sides must share this layout and the password. Both methods turn every failure into
 * an empty string, so an empty result can mean either a failure or an empty value.
 */
package com.fenmero.callaroundlib.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存值的 AES 加解密：密钥取密码的 SHA-256 前 16 字节，密文为 Base64(IV + 数据)。
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String password, String plain) {
        if (plain == null) {
            return "";
        }
        try {
            // A new random IV on each call makes two encryptions of the same text differ.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(password), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
            // copyOf pads the IV with zeros to the full length, and arraycopy then fills the tail
            // with the cipher bytes; for example, a 5-byte text pads to 16 data bytes, giving 16 +
            // 16 = 32 bytes before Base64.
            byte[] out = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String password, String cipherText) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input that is not Base64 or is shorter than 16 bytes throws here and comes back as
            // an empty string; a wrong password usually fails the padding check in doFinal and
            // ends the same way.
            cipher.init(Cipher.DECRYPT_MODE, key(password), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SHA-256 gives 32 bytes and only the first 16 are used, so the key is AES-128; a null
     * password throws here, and each caller turns that into an empty string.
     */
    private static SecretKeySpec key(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}

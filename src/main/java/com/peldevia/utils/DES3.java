package com.peldevia.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (DESede, ECB, PKCS5 padding) of UTF-8 text, with the cipher text as Base64.
 * The 24-byte key is made from the key string: its MD5 digest (16 bytes) followed by the digest's
 * first 8 bytes, so any key string gives the same valid key every time.
 */
public class DES3 {

	public static String encode(String plainText, String key) throws Exception {
		return Base64Encoder.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes("UTF-8")));
	}

	/**
	 * The same cipher text as encode, used for the passwords sent to the server.
	 */
	public static String encodeSun(String plainText, String key) throws Exception {
		return encode(plainText, key);
	}

	/**
	 * Reverses encode; spaces and line breaks in the Base64 text are skipped.
	 */
	public static String decode(String encryptText, String key) throws Exception {
		byte[] data = java.util.Base64.getMimeDecoder().decode(encryptText);
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		byte[] keyBytes = Arrays.copyOf(digest, 24);
		System.arraycopy(digest, 0, keyBytes, 16, 8);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"));
		return cipher;
	}
}

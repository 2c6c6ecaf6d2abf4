/*
 * Hashes UTF-8 text with MD5 into lowercase hex and wraps any checked failure in an unchecked
 * exception.
 */
package com.fenmero.callaroundlib.utils;

import java.security.MessageDigest;

/**
 * 摘要工具。
 */
public class SecurityUtil {
    /**
     * 32 位小写十六进制 MD5。
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, so the 16-byte digest gives 32 characters; for
                // example, 10 gives 0a and -1 gives ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

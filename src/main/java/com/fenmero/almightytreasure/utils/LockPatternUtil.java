package com.fenmero.almightytreasure.utils;

import com.fenmero.almightytreasure.widget.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * The gesture password is kept only as a SHA-1 hash of its cells in drawing order.
 */
public class LockPatternUtil {

    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < cells.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            cells[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(cells);
        } catch (NoSuchAlgorithmException e) {
            return cells;
        }
    }

    /**
     * False when no gesture is stored (null or empty).
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] password) {
        if (pattern == null || password == null || password.length == 0) {
            return false;
        }
        return Arrays.equals(patternToHash(pattern), password);
    }
}

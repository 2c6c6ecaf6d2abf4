package com.fenmero.almightytreasure.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * Length in display units: a character outside ASCII (Chinese, for example) counts 2.
     */
    public static int stringLength(String value) {
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            length += value.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * The longest start of the text whose stringLength is at most maxLength.
     */
    public static String cutString(String value, int maxLength) {
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            length += value.charAt(i) < 128 ? 1 : 2;
            if (length > maxLength) {
                return value.substring(0, i);
            }
        }
        return value;
    }

    /**
     * The picture at the path, shrunk and encoded as JPEG, in one-line Base64; "" when it can't be read.
     */
    public static String bitmapToBase64(String imagePath) {
        Bitmap bitmap = CompressedImageUtils.compressImage(imagePath);
        if (bitmap == null) {
            return "";
        }
        return CompressedImageUtils.BitmapStrByBase64(bitmap, 90).replace("\n", "");
    }

    /**
     * One-line Base64; "" for no data.
     */
    public static String byteToBase64(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The file's bytes in one-line Base64; "" when it can't be read.
     */
    public static String fileToBase64(File file) {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return byteToBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

package com.fenmero.almightytreasure.utils.cache;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A small key/value store on disk, one file per key, each entry with an optional lifetime. A text
 * value and a binary value under one key are the same entry.
 */
public class ACache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getFilesDir(), "ACache"));
    }

    /**
     * Kept until removed.
     */
    public void put(String key, String value) {
        put(key, value.getBytes(UTF_8), -1);
    }

    /**
     * Kept for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        put(key, value.getBytes(UTF_8), saveTime);
    }

    /**
     * Kept for saveTime seconds; a negative saveTime keeps it until removed.
     */
    public void put(String key, byte[] value, int saveTime) {
        long expiry = saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiry);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key is absent or its time is up.
     */
    public String getAsString(String key) {
        byte[] value = getAsBinary(key);
        return value == null ? null : new String(value, UTF_8);
    }

    /**
     * Null when the key is absent or its time is up; an expired entry is removed.
     */
    public byte[] getAsBinary(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            if (System.currentTimeMillis() > expiry) {
                in.close();
                file.delete();
                return null;
            }
            byte[] value = new byte[(int) file.length() - 8];
            in.readFully(value);
            return value;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}

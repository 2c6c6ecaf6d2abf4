/*
 * Opens a multi-select image picker and turns its result into a downscaled JPEG that is sent as
 * Base64 to a web page. The caller starts startPickImage and matches PICK_IMAGE_REQUEST in its
 * activity result. It then passes the result Intent and its WebView to compressImage(Activity,
 * Intent, WebView). That method decodes the first picked file with compressImage(String), encodes
 * it with BitmapStrByBase64 and calls the page's imageBase64Result function.
 */
package com.fenmero.almightytreasure.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.WebView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompressedImageUtils {
    /**
     * Request code for the picker launch; onActivityResult must compare against it before reading
     * the picked images.
     */
    public static final int PICK_IMAGE_REQUEST = 1;

    public static void startPickImage(Activity activity) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker draws its thumbnails through GlideUtils, which implements its ImageLoader
        // interface.
        imagePicker.setImageLoader(new GlideUtils());
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(100);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(100);//保存文件的高度。单位像素
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }


    public static String BitmapStrByBase64(Bitmap bit, int compress) {
        //参数1 文件格式
        //参数2 压缩
        //参数3 输出流
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, compress, bos);
        // The bytes are taken out before closing; closing a ByteArrayOutputStream does not discard
        // its buffer.
        byte[] bytes = bos.toByteArray();
        try {
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT wraps lines, so the string contains newlines, which JSON escaping later
        // turns into \n sequences.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static Bitmap compressImage(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are decoded, and only outWidth and outHeight are filled in.
        BitmapFactory.decodeFile(imagePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int widthSample = 1;
        int minSize = Math.min(height, width);
        // The cast truncates, so a shorter side up to 799 px decodes at full size.
        if (minSize > 400) {
            // Example: 3000x2000 gives minSize 2000, 2000/400 = 5.0 and inSampleSize 5, which
            // BitmapFactory rounds down to the power of two 4, decoding 750x500.
            float sampleSize = minSize / 400f;
            widthSample = (int) sampleSize;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = widthSample;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    public static void compressImage(Activity activity, Intent data, WebView webView) {
        try {
            // Only the first picked image is sent; an empty or missing list throws into the catch
            // below, so the page is not called.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            JSONArray allImage = new JSONArray();
            JSONObject image = new JSONObject();
            image.put("base64Image", BitmapStrByBase64(compressImage(images.get(0).path), 90));
            image.put("imageName", "OCR");
            allImage.put(image);
            // Backslash escapes produced by JSON, such as \n, are doubled so they survive being
            // parsed again as a JavaScript string literal.
            final String imagesJson = allImage.toString().replace("\\", "\\\\");
            webView.loadUrl("javascript:imageBase64Result('" + imagesJson + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

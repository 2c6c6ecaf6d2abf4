// Stand-in for ImagePicker's crop screen: shows one image under the crop frame that ImagePicker sets and saves the framed part, at the output size it sets, as a new JPEG file.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenmero.almightytreasure.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropActivity extends Activity {

    /** The path of the image to crop (in the starting intent) and of the saved crop (in the result). */
    static final String EXTRA_PATH = "imagepicker_crop_path";
    /** The longest side, in px, the image is decoded at for cropping. */
    private static final int MAX_SIDE = 2048;

    private CropImageView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_crop);
        final ImagePicker picker = ImagePicker.getInstance();
        mCropView = (CropImageView) findViewById(R.id.imagepicker_crop_view);
        mCropView.setFocusSize(picker.getFocusWidth(), picker.getFocusHeight());
        mCropView.setImageBitmap(decode(getIntent().getStringExtra(EXTRA_PATH)));
        findViewById(R.id.imagepicker_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.imagepicker_crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(mCropView.getCropBitmap(picker.getOutPutX(), picker.getOutPutY()));
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save(Bitmap crop) {
        if (crop == null) {
            Toast.makeText(this, R.string.imagepicker_crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.imagepicker_crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getPath()));
        finish();
    }
}

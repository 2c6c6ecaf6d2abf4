// Stand-in base of the face, liveness, card-scan and dictation screens: the user picks image files and types the fields a scanner would read.
package com.fenmero.megvii.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmero.almightytreasure.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class PickInputActivity extends Activity implements View.OnClickListener {

    private static final int REQUEST_CONTENT = 1;

    private EditText pathsEt;
    private CheckBox frontCb;
    private final Map<String, EditText> fieldEts = new LinkedHashMap<>();

    /** How many image files the screen returns; 0 when it takes no image. */
    protected int imageCount() {
        return 1;
    }

    /** Keys and labels of the fields the user types, in pairs. Each field's view has its key as tag. */
    protected String[] fields() {
        return new String[0];
    }

    /** Whether the user says which side of the card the image shows. */
    protected boolean asksSide() {
        return false;
    }

    /** Puts the screen's result extras on data; images are existing files, as many as imageCount(). */
    protected abstract void fillResult(Intent data, List<String> images) throws IOException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdkstubs_pick_input);
        String tips = getIntent().getStringExtra("EXTRA_KEY_TIPS");
        if (tips != null) {
            ((TextView) findViewById(R.id.sdk_tips)).setText(tips);
        }
        pathsEt = findViewById(R.id.sdk_paths);
        pathsEt.setHint(getString(R.string.sdkstubs_paths_hint, imageCount()));
        View choose = findViewById(R.id.sdk_choose);
        choose.setOnClickListener(this);
        if (imageCount() == 0) {
            pathsEt.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
        }
        frontCb = findViewById(R.id.sdk_front);
        frontCb.setVisibility(asksSide() ? View.VISIBLE : View.GONE);
        LinearLayout fieldsLl = findViewById(R.id.sdk_fields);
        String[] keysAndLabels = fields();
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            EditText et = new EditText(this);
            et.setTag(keysAndLabels[i]);
            et.setHint(keysAndLabels[i + 1]);
            fieldsLl.addView(et);
            fieldEts.put(keysAndLabels[i], et);
        }
        findViewById(R.id.sdk_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdk_choose) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, imageCount() > 1);
            try {
                startActivityForResult(pick, REQUEST_CONTENT);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.sdkstubs_no_chooser, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        List<String> images = new ArrayList<>();
        for (String line : pathsEt.getText().toString().split("\n")) {
            if (!line.trim().isEmpty()) {
                images.add(line.trim());
            }
        }
        boolean allFiles = images.size() == imageCount();
        for (String path : images) {
            allFiles &= new File(path).isFile();
        }
        if (!allFiles) {
            Toast.makeText(this, getString(R.string.sdkstubs_paths_hint, imageCount()), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        try {
            fillResult(data, images);
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** Copies each chosen content into the cache folder and adds its file path to the list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONTENT || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        StringBuilder paths = new StringBuilder(pathsEt.getText().toString().trim());
        for (Uri uri : uris) {
            File file = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                copy(in, file.getPath());
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                continue;
            }
            paths.append(paths.length() == 0 ? "" : "\n").append(file.getPath());
        }
        pathsEt.setText(paths);
    }

    /** The text the user typed in the field with this key. */
    protected String field(String key) {
        return fieldEts.get(key).getText().toString().trim();
    }

    /** Sets each field of bean that is named like a typed field to the text typed there. */
    protected <T> T typedInto(T bean) {
        for (Field f : bean.getClass().getDeclaredFields()) {
            if (fieldEts.containsKey(f.getName())) {
                f.setAccessible(true);
                try {
                    f.set(bean, field(f.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return bean;
    }

    protected boolean isFront() {
        return frontCb.isChecked();
    }

    protected static byte[] read(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            pipe(in, out);
        }
        return out.toByteArray();
    }

    /** Writes the stream to the file at path, making its folder when missing. */
    protected static void copy(InputStream in, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            pipe(in, out);
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}

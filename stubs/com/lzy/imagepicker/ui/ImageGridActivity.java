// Stand-in for ImagePicker's ImageGridActivity: lists the device's images (MediaStore) in a grid with a camera cell, lets the user choose one (cropped if ImagePicker says so) or several, and returns them as ImagePicker.EXTRA_RESULT_ITEMS with ImagePicker.RESULT_CODE_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmero.almightytreasure.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Unlike ImagePicker's own image grid, which has an image-folder chooser and opens a preview
 * screen when an image is tapped in multi mode, this stub lists every MediaStore image in one
 * grid, and in multi mode a tap only toggles whether that image is selected.
 */
public class ImageGridActivity extends Activity {

    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_CROP = 1002;
    private static final int COLUMNS = 3;

    private final ArrayList<ImageItem> mImages = new ArrayList<ImageItem>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<ImageItem>();
    private ImagePicker mPicker;
    private TextView mOk;
    private GridAdapter mAdapter;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_grid);
        mPicker = ImagePicker.getInstance();
        findViewById(R.id.imagepicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOk = (TextView) findViewById(R.id.imagepicker_ok);
        mOk.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    finishWith(mSelected);
                }
            }
        });
        GridView grid = (GridView) findViewById(R.id.imagepicker_grid_view);
        int spacing = getResources().getDimensionPixelSize(R.dimen.imagepicker_spacing);
        mCellSize = (getResources().getDisplayMetrics().widthPixels - spacing * (COLUMNS - 1)) / COLUMNS;
        grid.setEmptyView(findViewById(R.id.imagepicker_empty));
        loadImages();
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        updateOk();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    mImages.add(new ImageItem(path, cursor.getLong(1)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    private int cameraCells() {
        return mPicker.isShowCamera() ? 1 : 0;
    }

    private void onCellClick(int position) {
        if (position < cameraCells()) {
            mPicker.takePicture(this, REQUEST_CAMERA);
            return;
        }
        ImageItem item = mImages.get(position - cameraCells());
        if (!mPicker.isMultiMode()) {
            picked(item);
        } else if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.imagepicker_select_limit, mPicker.getSelectLimit()),
                    Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(item);
        }
        mAdapter.notifyDataSetChanged();
        updateOk();
    }

    /** In single mode: crops the image first if ImagePicker says so, else returns it. */
    private void picked(ImageItem item) {
        if (mPicker.isCrop()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class)
                    .putExtra(ImageCropActivity.EXTRA_PATH, item.path), REQUEST_CROP);
        } else {
            ArrayList<ImageItem> one = new ArrayList<ImageItem>();
            one.add(item);
            finishWith(one);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            File photo = mPicker.getTakeImageFile();
            ImageItem item = new ImageItem(photo.getPath(), photo.length());
            if (!mPicker.isMultiMode()) {
                picked(item);
                return;
            }
            if (mSelected.size() < mPicker.getSelectLimit()) {
                mSelected.add(item);
            }
            finishWith(mSelected);
        } else if (requestCode == REQUEST_CROP) {
            File crop = new File(data.getStringExtra(ImageCropActivity.EXTRA_PATH));
            ArrayList<ImageItem> one = new ArrayList<ImageItem>();
            one.add(new ImageItem(crop.getPath(), crop.length()));
            finishWith(one);
        }
    }

    private void finishWith(ArrayList<ImageItem> items) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private void updateOk() {
        mOk.setText(getString(R.string.imagepicker_done, mSelected.size(), mPicker.getSelectLimit()));
        mOk.setEnabled(!mSelected.isEmpty());
        mOk.setAlpha(mSelected.isEmpty() ? 0.5f : 1f);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cameraCells() + mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : mImages.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < cameraCells() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < cameraCells()) {
                TextView camera = convertView != null ? (TextView) convertView : new TextView(ImageGridActivity.this);
                camera.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.parseColor("#3A3A3A"));
                camera.setTextColor(Color.WHITE);
                camera.setText(R.string.imagepicker_camera);
                return camera;
            }
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(mCellSize, mCellSize));
                TextView mark = new TextView(ImageGridActivity.this);
                mark.setText("\u2713");
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(Color.parseColor("#1AAD19"));
                mark.setPadding(12, 0, 12, 0);
                cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageItem item = mImages.get(position - cameraCells());
            mPicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, (ImageView) cell.getChildAt(0),
                    mCellSize, mCellSize);
            cell.getChildAt(1).setVisibility(mSelected.contains(item) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}

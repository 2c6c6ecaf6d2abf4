/*
 * Reads the stored gesture from ACache under "GesturePassword" and treats an empty or missing
 * value as none. refresh sets the row label and hides the close row when there is no gesture. It
 * runs on each onResume, so returning from CreateGestureActivity updates the screen. Closing
 * writes an empty value instead of removing the key.
 */
package com.fenmero.almightytreasure.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;

/**
 * 手势密码管理 (from SettingActivity): change the stored gesture through CreateGestureActivity's
 * "modify_gesture" mode (or set one when none is stored), or turn it off.
 */
public class ManagerGestureActivity extends BaseActivity implements View.OnClickListener {
    private ACache aCache;
    private TextView tvModify;
    private View closeGesture;

    @Override
    public void initData() {
        aCache = ACache.get(this);
        tvModify = findView(R.id.tv_modify_gesture);
        closeGesture = findView(R.id.rl_close_gesture);
        findView(R.id.edit_back_iv).setOnClickListener(this);
        findView(R.id.rl_modify_gesture).setOnClickListener(this);
        closeGesture.setOnClickListener(this);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_manager_gesture;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        boolean stored = hasGesture();
        tvModify.setText(stored ? R.string.gesture_modify : R.string.gesture_create_title);
        closeGesture.setVisibility(stored ? View.VISIBLE : View.GONE);
    }

    private boolean hasGesture() {
        return !TextUtils.isEmpty(aCache.getAsString("GesturePassword"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_iv:
                finish();
                break;
            case R.id.rl_modify_gesture:
                Bundle bundle = null;
                // With no stored gesture the bundle stays null, so CreateGestureActivity starts
                // without the modify_gesture extra.
                if (hasGesture()) {
                    bundle = new Bundle();
                    bundle.putString("modify_gesture", "modify_gesture");
                }
                InvokeStartActivityUtils.startActivity(this, CreateGestureActivity.class, bundle, false);
                break;
            case R.id.rl_close_gesture:
                // An empty string makes hasGesture false from now on, the same as having no entry
                // at all.
                aCache.put("GesturePassword", "", 31536000);
                ToastUtils.showNormalShortToast(R.string.gesture_closed);
                // The screen is refreshed at once because it does not pass through onResume here.
                refresh();
                break;
        }
    }
}

/*
 * Shows an image loaded with Glide from a fixed address and paints the tip text with a two-color
 * gradient. Tapping the back image closes the screen, and nothing else on it responds to input.
 */
package com.fenmero.almightytreasure.activity;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.utils.GlideApp;

public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initData() {
        ImageView img_code=findView(R.id.img_code);
        ImageView img_back=findView(R.id.img_back);
        img_back.setOnClickListener(this);
        // Glide fetches the image asynchronously and sets it into img_code once loaded, tying the
        // request to this activity's lifecycle.
        GlideApp.with(this)
                .load("https://cdn.example/icon/slup.png")
                .into(img_code);
        TextView tv_tip=findView(R.id.tv_tip);
        // vertical orange gradient across the tip text
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0,
                tv_tip.getPaint()
                        .getTextSize(), Color.parseColor("#FF8A00"),
                Color.parseColor("#FF4F3B"), Shader.TileMode.CLAMP);
        // The shader goes on the TextView's own Paint, so it colors all the text this view draws.
        tv_tip.getPaint().setShader(mLinearGradient);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; clicks from any other view fall through.
        switch (view.getId()){
            case R.id.img_back:
                this.finish();
                break;
        }
    }
}

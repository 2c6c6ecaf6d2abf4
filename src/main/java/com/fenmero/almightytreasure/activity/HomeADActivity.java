/*
 * Shows a home-page advertisement image whose URL, name and link arrive as intent extras. Tapping
 * the image opens the link in WebViewActivity, and the close icon finishes the screen. GIF URLs
 * are loaded as animations and everything else as a bitmap. A random Glide signature is used on
 * every load.
 */
package com.fenmero.almightytreasure.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.signature.ObjectKey;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.utils.GlideApp;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.UUID;

/**
 * Description:首页广告的弹窗页面
 */
public class HomeADActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that a caller must use when starting this screen.
     */
    public static final String AD_URL="ad_url";
    public static final String AD_NAME="ad_name";
    public static final String AD_LINK="ad_link";
    /**
     * The defaults are replaced by getStringExtra, which can yield null. onClick's
     * TextUtils.isEmpty check covers both null and empty.
     */
    private String name="";
    private String link="";
    @Override
    public void initData() {
        ImageView imageView=(ImageView)findViewById(R.id.iv_item_app);
        ImageView close=(ImageView)findViewById(R.id.iv_item_app_close);
        imageView.setOnClickListener(this);
        close.setOnClickListener(this);
        String path = getIntent().getStringExtra(AD_URL);
        name=getIntent().getStringExtra(AD_NAME);
        link=getIntent().getStringExtra(AD_LINK);
        // Takes the text after the last dot and lowercases it, so "x/banner.GIF" selects the GIF
        // path. With no dot, lastIndexOf gives -1 and the whole path is compared.
        if ("gif".equals(path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase())) {
            // A fresh UUID signature changes Glide's cache key on every load, so the image is
            // fetched again rather than served from cache.
            GlideApp.with(this).asGif().load(path).signature(new ObjectKey(UUID.randomUUID().toString())).error(R.mipmap.error).into(imageView);
        } else {
            GlideApp.with(this).asBitmap().load(path).signature(new ObjectKey(UUID.randomUUID().toString())).error(R.mipmap.error).into(imageView);
        }
        setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, R.color.transparent_0);
    }

    @Override
    public int getChildView() {
        return R.layout.item_home_ad_pop;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_item_app:
                // Without a link, tapping the image does nothing.
                if (!TextUtils.isEmpty(link)) {
                    Bundle bundle=new Bundle();
                    bundle.putString("web_url",link);
                    bundle.putString("app_name",name);
                    InvokeStartActivityUtils.startActivity(HomeADActivity.this,WebViewActivity.class,bundle,true);
                }
                break;
            case R.id.iv_item_app_close:
                finish();
                break;
        }

    }

    /**
     * Applies the UI flags and the status bar colour only on API 21 and above; older versions keep
     * the default bar.
     */
    public void setBarColor(int option, int colors) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(colors));
        }
    }
}

/*
 * Shows three kinds of full-screen dialogs over an activity: a wishes card that can open a web
 * page, a pop-up advert whose image opens a link, and a big image closed by a tap. Each static
 * method creates an AlertDialog with the NoBackGroundDialog style, shows it, swaps in its own
 * inflated layout, stretches the window to match the parent and wires click handlers. Nothing is
 * returned, so only the dialog's own close controls or a back press close it.
 */
package com.fenmero.almightytreasure.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.utils.GlideApp;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.UUID;

public class PopView extends PopupWindow {

    /**
     * isRank is unboxed, so it must not be null; company, name and money go straight into their
     * text views.
     */
    public static void WishesPop(final Activity activity, final String company, final String name,
                                 final String money, final Boolean isRank, final String url) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.NoBackGroundDialog).create();
        final Window window = alertDialog.getWindow();
        // When the dialog has no window nothing is shown and the call returns silently.
        if (window != null) {
            // The dialog is shown before setContentView because AlertDialog installs its own
            // layout when first shown, which would otherwise replace the custom one.
            alertDialog.show();
            LayoutInflater inflater = activity.getLayoutInflater();
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_wishes, null);
            window.setContentView(layout);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.NoBackGroundDialog);
            // Clearing the decor padding together with MATCH_PARENT width and height lets the
            // layout fill the whole screen instead of the default dialog inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            TextView tvCompany = (TextView) layout.findViewById(R.id.tv_company);
            tvCompany.setText(company);
            TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
            tvName.setText(name);
            TextView tvMoney = (TextView) layout.findViewById(R.id.tv_money);
            tvMoney.setText(money);
            Button btRank = (Button) layout.findViewById(R.id.bt_rank);
            if (isRank) {
                btRank.setVisibility(View.VISIBLE);
            } else {
                btRank.setVisibility(View.GONE);
            }
            // The rank button and the content area both open WebViewActivity with the same url
            // under web_url; neither dismisses the dialog, so it is still open when the user
            // returns.
            btRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    InvokeStartActivityUtils.startActivity(activity, WebViewActivity.class, bundle, false);

                }
            });
            View llContent = layout.findViewById(R.id.ll_content);
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    InvokeStartActivityUtils.startActivity(activity, WebViewActivity.class, bundle, false);
                }
            });
            // Only this button closes the dialog from inside the layout.
            layout.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /*
     * 弹窗广告
     *
     * */
    public static void homeADpop(final Activity activity, final String path, final String name, final String
            link, final String id) {

        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.NoBackGroundDialog).create();
        final Window window = alertDialog.getWindow();
        if (window != null) {
            alertDialog.show();
            LayoutInflater inflater = activity.getLayoutInflater();
            // The root of item_home_ad_pop is cast to RelativeLayout, so the layout's root must be
            // one.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_home_ad_pop, null);
            window.setContentView(layout);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.NoBackGroundDialog);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            // 跳转图片
            ImageView iv_item_app = (ImageView) layout.findViewById(R.id.iv_item_app);
            ImageView iv_item_app_close = (ImageView) layout.findViewById(R.id.iv_item_app_close);
            // Takes the text after the last dot as the extension: for photo.GIF this gives GIF,
            // which lowercases to gif and selects the animated path; a path with no dot yields the
            // whole path, since lastIndexOf returns -1 and the substring starts at 0.
            String gif = path.substring(path.lastIndexOf(".") + 1, path.length());

            //判断是否是gif类型
            if ("gif".equals(gif.toLowerCase())) {
                // A fresh random signature gives every call a new cache key, so Glide loads the
                // image again rather than reusing a cached copy of the same path.
                GlideApp.with(activity).asGif().load(path).signature(new ObjectKey(UUID.randomUUID().toString())).error(R
                        .mipmap.error).into(iv_item_app);
            } else {
                GlideApp.with(activity).asBitmap().load(path).signature(new ObjectKey(UUID.randomUUID
                        ().toString())).error(R.mipmap.error).into(iv_item_app);
            }
            // Tapping the image opens the link but leaves the advert dialog open; only the close
            // icon dismisses it.
            iv_item_app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link opens only when it is non-empty, with fixed code values added to
                    // the bundle.
                    if (!TextUtils.isEmpty(link)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", link);
                        bundle.putString("app_name", name);
                        bundle.putString("bfd_code", "ATA01459");
                        bundle.putString("module_level", "2");
                        bundle.putString("parent_bfd_code", "ATB01001");
                        InvokeStartActivityUtils.startActivity(activity, WebViewActivity.class, bundle, false);
                    }
                }
            });
            iv_item_app_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /***
     * 全屏显示大图，点击图片关闭
     */
    public static void popBigImage(final Activity activity, String path) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.NoBackGroundDialog).create();
        final Window window = alertDialog.getWindow();
        if (window != null) {
            alertDialog.show();
            LayoutInflater inflater = activity.getLayoutInflater();
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.pop_big_image, null);
            ImageView mImagView = (ImageView) layout.findViewById(R.id.img_big);
            // The same drawable serves as placeholder while loading and as the error image when
            // loading fails.
            Picasso.with(activity).load(path).placeholder(R.drawable.pop_error).error(R.drawable.pop_error).into(mImagView);
            window.setContentView(layout);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.NoBackGroundDialog);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            // Tapping the image is the in-layout way to close this dialog.
            mImagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }
}

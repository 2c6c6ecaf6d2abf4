/*
 * Builds a non-cancelable, undimmed, transparent loading dialog that shows the loading image
 * through Glide, sized as a square from the screen height. The Builder holds the context, and
 * create() returns the dialog unshown, so the caller must show it and later dismiss it.
 */
package com.fenmero.almightytreasure.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.utils.ScreenUtil;

public class NetLoadingDialog extends AlertDialog {

    protected NetLoadingDialog(Context context) {
        super(context);
    }

    public NetLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private boolean dismiss=true;
        private String content;
        private Context context;
        public Builder(Context context) {
            this.context = context;
        }
        public boolean isDismiss() {
            return dismiss;
        }
        public void setDismiss(boolean dismiss) {
            this.dismiss = dismiss;
        }
        public Builder setDialogContent(String content){
            this.content = content;
            return this;
        }

        @SuppressLint("InflateParams")
        public NetLoadingDialog create() {
            // create() casts the context to Activity twice, so the Builder must be given an
            // Activity or a ClassCastException follows.
            final NetLoadingDialog loadingDialog = new NetLoadingDialog(context);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.frame_layout_nobtn_dialog, null);
            loadingDialog.setView(layout);
            // Back presses and outside touches don't close it; only an explicit dismiss does.
            loadingDialog.setCancelable(false);
            final ImageView imageView = (ImageView) layout.findViewById(R.id.img);
            // Caching the decoded resource on disk spares decoding the loading image again for
            // later dialogs.
            final RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).
                            load(R.drawable.loading).apply(options).into(imageView);
                }
            });
            //获取dialog的属性，用来修改Dialog的大小
            Window dialogWindow = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //居中
            dialogWindow.setGravity(Gravity.CENTER);
            //设置成透明
            dialogWindow.setDimAmount(0);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent_0);
            // Integer division drops the remainder first: a screen height of 1925 gives 1925 / 10
            // = 192, times 2 gives 384, and the same value sets the height, so the dialog is a
            // square about a fifth of the screen height on each side.
            lp.width = (ScreenUtil.getScreenHeight(context) / 10 * 2);
            lp.height = (ScreenUtil.getScreenHeight(context) / 10 * 2);
            dialogWindow.setAttributes(lp);
            return loadingDialog;
        }
    }
}

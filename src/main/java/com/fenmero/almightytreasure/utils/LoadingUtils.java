/*
 * Builds an undimmed square loading dialog holding a wave progress view shown at a fixed 45 of 100
 * and a message line.
 */
package com.fenmero.almightytreasure.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.fenmero.almightytreasure.R;

public class LoadingUtils {

    /**
     * Builds the dialog but does not show it; the caller must call show() and dismiss().
     * cancelable controls back-key cancelling. canceledOnTouchOutside controls
     * cancelling on an outside tap.
     */
    public static Dialog loading(Activity mActivity, boolean cancelable, boolean canceledOnTouchOutside, String msg) {
        WindowManager windowManager = mActivity.getWindow().getWindowManager();
        // Width in pixels; the dialog side is a third of it plus 20, e.g. 1080 gives 380.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();   // 获取屏幕宽度
        final Dialog mDialog = new Dialog(mActivity, R.style.Loading_dialog);
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.loading_view, null);
        RelativeLayout layout = mView.findViewById(R.id.rl_loading);
        TextView info = mView.findViewById(R.id.tv);
        // A null msg gets the default loading text; an empty string is shown as is.
        info.setText(msg == null ? "   数据加载中....." : msg);
        WaveProgressView waveProgressView = mView.findViewById(R.id.waveProgressbar);
        // A static level: nothing here updates it, so only the wave animates.
        waveProgressView.setCurrent(45, "");
        waveProgressView.setMaxProgress(100);
        waveProgressView.setText("#FFFF00", 41);
        waveProgressView.setWaveColor("#ff8a00");
        waveProgressView.setWave(20, 100);
        waveProgressView.setmWaveSpeed(50);
        // 点击空白区域或按返回键，是否退出加载
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.setContentView(layout, new RelativeLayout.LayoutParams(screenWidth / 3 + 20, screenWidth / 3 + 20)); // 设置布局
        // 设置窗口属性
        Window dialogWindow = mDialog.getWindow();
        // Dim amount 0 leaves the screen behind the dialog undarkened.
        dialogWindow.setDimAmount(0);// 去掉阴影
        return mDialog;
    }
}

/*
 * Wraps a PopupWindow built from a layout inflated through a BaseActivity context, which
 * subclasses fill in through showView, and shows it centred over another activity's window or
 * dismisses it. The popup exists only when the context is a BaseActivity; otherwise show and
 * dismiss do nothing.
 */
package com.fenmero.almightytreasure.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenmero.almightytreasure.base.BaseActivity;

/**
 * 自定义弹出框
 */

public abstract class MyPopupWindow {
    /**
     * Stays null when the constructor's context is not a BaseActivity, which is why show and
     * dismiss both check it first.
     */
    private PopupWindow mPopupWindow;
    public Context mContext;
    /**
     * The inflated root, public so subclasses can find and bind their own views.
     */
    public View showView;
    private Activity anchorActivity;

    public MyPopupWindow(Context context, int layoutId, Activity activity) {
        this.mContext = context;
        this.anchorActivity = activity;
        if (mPopupWindow == null) {
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;

                LayoutInflater inflater = baseActivity.getLayoutInflater();
                showView = inflater.inflate(layoutId, null);
                // 这里的view是我们自定义的用来显示PopupWindow界面(布局)
                mPopupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Focusable plus outside-touchable lets a touch outside the content or the back
                // key close the popup.
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
            }
        }
    }

    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // The isShowing guard keeps a second call from showing the same popup twice.
            mPopupWindow.showAtLocation(anchorActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}

package com.fenmero.almightytreasure.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;

/**
 * One-button notices in the app's dialog layout.
 */
public class AlertUtils {

    /**
     * The server is under maintenance: the notice can't be dismissed, and its button closes the screen.
     */
    public static void showMaintainDialog(final Activity activity, String message) {
        final Dialog dialog = create(activity, "系统维护", message, R.drawable.alert_maintain);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * A result notice with a success or failure picture.
     */
    public static void showImgDialog(Context context, String message, boolean success) {
        create(context, success ? "成功" : "失败", message, success ? R.drawable.alert_success : R.drawable.alert_fail).show();
    }

    public static void showMegDialog(Context context, String message) {
        create(context, "温馨提示", message, 0).show();
    }

    /**
     * Without an image (imgRes 0) the picture is hidden. The button dismisses the dialog.
     */
    private static Dialog create(Context context, String title, String message, int imgRes) {
        final Dialog dialog = new Dialog(context, R.style.Loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_maintain, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        ImageView img = view.findViewById(R.id.img);
        if (imgRes == 0) {
            img.setVisibility(View.GONE);
        } else {
            img.setImageResource(imgRes);
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout layout = view.findViewById(R.id.ll_tips);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}

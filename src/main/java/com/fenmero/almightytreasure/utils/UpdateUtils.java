/*
 * Offers an app update from a server-supplied Version and shows it in its own dialog through the
 * AllenVersionChecker download builder. Construction starts the work: sendRequest builds UIData
 * from the Version, attaches the custom dialog listener and executes the mission. When the library
 * asks for the dialog, the listener inflates one of two layouts, fills in the title and notes, and
 * makes the dialog uncancelable for forced updates.
 */
package com.fenmero.almightytreasure.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseDialog;
import com.fenmero.almightytreasure.model.bean.Version;

public class UpdateUtils {

    /**
     * sendRequest replaces this with the Version's value: "1" forces the update, "0" allows
     * dismissal, and any other value leaves the dialog's default cancel behaviour.
     */
    private String flag = "1";//默认强制更新
    private DownloadBuilder builder;
    /**
     * Set from the constructor's differentpage; true picks update_alert_experimental and false
     * picks update_alert.
     */
    boolean  islogin=false;
    private BaseDialog baseDialog;

    public UpdateUtils(Context c, Version obj ,boolean differentpage) {
        this.islogin=differentpage;
        sendRequest(c,obj);
    }

    /** The update dialog this check shows. */
    public BaseDialog getBaseDialog() {
        // Stays null until the library requests the custom dialog, so calling this right after
        // construction can return null.
        return baseDialog;
    }

    private void sendRequest(final Context context, Version obj) {
        // A null forceUpdate becomes an empty string, so neither the forced branch nor the
        // optional branch applies.
        flag = obj.getForceUpdate() == null ? "" : obj.getForceUpdate();
         builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        createUIData(obj)
                );
        builder.setCustomVersionDialogListener(createCustomDialog());
         builder.executeMission(context);
         builder.setForceRedownload(true);
    }

    private CustomVersionDialogListener createCustomDialog() {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                if(!islogin){
                    baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.update_alert);
                }else{
                    baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.update_alert_experimental);
                }
                TextView tv_update = (TextView) baseDialog.findViewById(R.id.tv_update);
                tv_update.setMovementMethod(ScrollingMovementMethod.getInstance());
                tv_update.setText(versionBundle.getContent());
                TextView tv_version = (TextView) baseDialog.findViewById(R.id.tv_version);
                tv_version.setText(versionBundle.getTitle());
                LinearLayout ll_cancel = (LinearLayout) baseDialog.findViewById(R.id.ll_cancel);
                // A forced update blocks dismissal by an outside touch or by back and hides the
                // cancel row.
                if (flag.equals("1")) {//强制更新
                    baseDialog.setCanceledOnTouchOutside(false);//点击其他地方不允许取消对话框
                    baseDialog.setCancelable(false);
                    ll_cancel.setVisibility(View.GONE);
                    builder.setForceUpdateListener(new ForceUpdateListener() {
                        @Override
                        public void onShouldForceUpdate() {

                        }
                    });
                } else if (flag.equals("0")) {
                    baseDialog.setCanceledOnTouchOutside(true);//点击其他地方允许取消对话框
                }
                return baseDialog;
            }
        };
    }

    private UIData createUIData(Version obj) {
        UIData uiData = UIData.create();
        // Example: an upgradeVersion of "2.1" gives the title "V2.1", while null gives just "V". A
        // null download URL becomes the text "no path".
        uiData.setTitle("V" + (obj.getUpgradeVersion() == null ? "" : obj.getUpgradeVersion()));
        uiData.setDownloadUrl(obj.getDownloadUrl() == null ? "no path" : obj.getDownloadUrl());
        uiData.setContent(obj.getPublishContent() == null ? "" : obj.getPublishContent());
        return uiData;
    }
}

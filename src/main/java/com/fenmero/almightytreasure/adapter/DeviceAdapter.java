/*
 * Lists a user's bound devices with phone number, id and name, and gives each row a delete
 * control. Tapping delete opens a confirmation dialog. Confirming removes the item from the list
 * given to the constructor and redraws the list. It then asks the presenter to delete the device
 * with the stored token and phone id, closes the dialog and tells the updateDeviceNum listener.
 */
package com.fenmero.almightytreasure.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.contract.IUpdateDeviceNum;
import com.fenmero.almightytreasure.model.bean.Device;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.presenter.DevicePresenterImpl;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    private Context mContext;
    private DevicePresenterImpl presenter;
    private String token;
    private List<Device> list;
    private PublishSubject<ActivityLifeCycleEvent> lifeCycle;

    /**
     * Must be set through setUpdateDeviceNum before any delete is confirmed, because the confirm
     * handler calls it without a null check.
     */
    private IUpdateDeviceNum updateDeviceNum;

    public void setUpdateDeviceNum(IUpdateDeviceNum updateDeviceNum) {
        this.updateDeviceNum = updateDeviceNum;
    }

    public DeviceAdapter(Context context, int layoutResId, @Nullable List<Device> data, DevicePresenterImpl presenter, String token, PublishSubject<ActivityLifeCycleEvent> lifeCycle) {
        super(layoutResId, data);
        list = data;
        mContext = context;
        this.presenter = presenter;
        this.token = token;
        this.lifeCycle = lifeCycle;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Device item) {
        TextView deviceName = (TextView) helper.getView(R.id.tv_device);
        TextView deviceId = (TextView) helper.getView(R.id.tv_device_id);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        // Null fields display as empty strings. phoneId and phoneNo are final so that the click
        // listeners below can use them.
        final String phoneId = TextUtils.equals(item.getPhoneId(), null) ? "" : item.getPhoneId();
        deviceId.setText(phoneId);
        final String phoneNo = TextUtils.equals(item.getPhoneNo(), null) ? "" : item.getPhoneNo();
        deviceName.setText(phoneNo);
        tvName.setText(TextUtils.equals(item.getPhoneName(), null) ? "" : item.getPhoneName());
        TextView del = (TextView) helper.getView(R.id.tv_del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog tips = new Dialog(mContext, R.style.Loading_dialog);
                View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
                TextView content = (TextView) v.findViewById(R.id.tv_content);
                // The prompt names the device by its phone number.
                content.setText("您确定要删除" + phoneNo + "吗?");
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tips.dismiss();
                    }
                });
                TextView confirm = (TextView) v.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is removed and redrawn before the presenter request is made.
                        // Nothing in this listener puts the row back if that request fails.
                        list.remove(item);
                        notifyDataSetChanged();
                        presenter.deleteDevice(token, phoneId, lifeCycle);
                        tips.dismiss();
                        updateDeviceNum.updateDeviceNum();
                    }
                });
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_tips);
                // The back key closes the dialog, but touching outside it does not.
                tips.setCancelable(true);
                tips.setCanceledOnTouchOutside(false);
                tips.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tips.show();
            }
        });


    }
}

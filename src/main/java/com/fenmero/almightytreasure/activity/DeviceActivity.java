/*
 * Shows this phone's brand, model and ID next to the account's registered devices, and lets the
 * user register this phone as a frequent device. initData builds a DeviceAdapter over the shared
 * list, passing it the presenter, token and lifecycle subject, then asks DevicePresenterImpl for
 * the device info. Results arrive in showSuccess. The set_often button is greyed and disabled
 * whenever verifyAdded finds this phone's ID in the list. updateDeviceNum, registered with the
 * adapter as its IUpdateDeviceNum callback, re-evaluates that state.
 */
package com.fenmero.almightytreasure.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.DeviceAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.DeviceContract;
import com.fenmero.almightytreasure.contract.IUpdateDeviceNum;
import com.fenmero.almightytreasure.model.bean.Device;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.presenter.DevicePresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.GetDeviceId;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivity extends BaseActivity implements DeviceContract.View, View.OnClickListener, IUpdateDeviceNum {
    private DevicePresenterImpl presenter;
    /**
     * Passed to the adapter, so additions here appear after notifyDataSetChanged.
     */
    private List<Device> list = new ArrayList<>();
    private DeviceAdapter adapter;
    private LoginBean loginBean;
    private TextView setOften;

    @Override
    public void initData() {
        presenter = new DevicePresenterImpl(this, this);
        // Supplies the token and usercode sent with each presenter request.
        loginBean = UserInfo.getInstance().getLoginBean();
        ImageView back = findView(R.id.edit_back_iv);
        back.setOnClickListener(this);
        TextView tvName = findView(R.id.tv_name);
        tvName.setText(GetDeviceId.getDeviceBrand());
        TextView currentDevice = findView(R.id.tv_device);
        currentDevice.setText(GetDeviceId.getSystemModel());
        TextView currentDeviceId = findView(R.id.tv_device_id);
        currentDeviceId.setText(GetDeviceId.getDeviceId(this));
        setOften = findView(R.id.set_often);
        setOften.setOnClickListener(this);
        RecyclerView rv = findView(R.id.rv);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        adapter = new DeviceAdapter(this, R.layout.item_device, list, presenter, loginBean.getToken(), lifecycleSubject);
        adapter.setUpdateDeviceNum(this);
        adapter.setHasStableIds(true);
        rv.setLayoutManager(linearLayout);
        rv.setAdapter(adapter);
        presenter.getDeviceInfo(loginBean.getToken(), loginBean.getAgentInfo().getUsercode(), lifecycleSubject);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_device;
    }

    @Override
    public void showSuccess(List<Device> data) {
        // A null or empty response leaves the list and the button as they are.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Appended to whatever the list already holds.
        list.addAll(data);
        if (verifyAdded()) {
            setOften.setTextColor(Color.parseColor("#999999"));
            setOften.setEnabled(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void netError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_iv:
                finish();
                break;
            case R.id.set_often:
                // This device is added (locally, with the button disabled before the server call
                // returns) only when it is not listed yet and fewer than 3 devices are; otherwise
                // the limit dialog appears.
                if (!verifyAdded() && list.size() < 3) {
                    // The local entry carries the same ID, model and brand that the presenter call
                    // below sends as phoneId, phoneNo and phoneName.
                    Device device = new Device();
                    device.setPhoneId(GetDeviceId.getDeviceId(this));
                    device.setPhoneNo(GetDeviceId.getSystemModel());
                    device.setPhoneName(GetDeviceId.getDeviceBrand());
                    list.add(device);
                    adapter.notifyDataSetChanged();
                    setOften.setEnabled(false);
                    setOften.setTextColor(Color.parseColor("#999999"));
                    presenter.setOftenDevice(loginBean.getToken(), loginBean.getAgentInfo().getUsercode(), GetDeviceId.getDeviceId(this), GetDeviceId.getSystemModel(), GetDeviceId.getDeviceBrand(), lifecycleSubject);
                } else {
                    // The dialog can be closed with the back key or the confirm text, but not by
                    // touching outside it.
                    final Dialog tips = new Dialog(this, R.style.Loading_dialog);
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_num_tips, null);
                    TextView confirm = view.findViewById(R.id.tv_confirm);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tips.dismiss();
                        }
                    });
                    LinearLayout rl_tips = view.findViewById(R.id.ll_tips);
                    tips.setCancelable(true);
                    tips.setCanceledOnTouchOutside(false);
                    tips.setContentView(rl_tips, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT));
                    tips.show();
                }
                break;
        }
    }

    /**
     * Linear scan comparing this phone's ID with each entry's phoneId. An empty list gives false;
     * if this ID is held by the second of two devices, the scan returns true at i = 1.
     */
    private boolean verifyAdded() {
        boolean added = false;
        for (int i = 0; i < list.size(); i++) {
            Device dev = list.get(i);
            if (GetDeviceId.getDeviceId(this).equals(dev.getPhoneId())) {
                added = true;
                break;
            }
            if (i == list.size()) {
                added = false;
                break;
            }
        }
        return added;
    }

    @Override
    public void updateDeviceNum() {
        // Only presence is checked here; the three-device limit is enforced when the button is
        // clicked.
        if (verifyAdded()) {
            setOften.setTextColor(Color.parseColor("#999999"));
            setOften.setEnabled(false);
        } else {
            setOften.setTextColor(Color.parseColor("#ff8a00"));
            setOften.setEnabled(true);
        }
    }
}

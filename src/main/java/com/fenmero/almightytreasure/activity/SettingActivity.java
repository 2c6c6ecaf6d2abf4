/*
 * Settings screen that routes taps to other screens and handles logout. initData wires the click
 * handlers, reads the signed-in LoginBean from the UserInfo singleton, adjusts the visible rows in
 * setViewData and then creates the presenter. The second-password row asks
 * QuerySecondPwPresenterImpl whether a second password exists, and showOrHide opens the modify or
 * add screen from the answer. Logout clears the stored session and restarts at the login screen.
 */
package com.fenmero.almightytreasure.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.QuerySecondPwContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.presenter.QuerySecondPwPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AppManager;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.watch.WatchActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener ,QuerySecondPwContract.View{
    private TextView tvVersion;
    private RelativeLayout secondSetPw;
    /**
     * Taken from UserInfo once in initData. Its agent info decides whether the second-password row
     * shows, and its token is sent with the second-password query.
     */
    private LoginBean loginBean;
    private QuerySecondPwPresenterImpl presenter;

    @Override
    public void initData() {
        RelativeLayout rl_watch_live = (RelativeLayout) findViewById(R.id.rl_watch_live);
        rl_watch_live.setOnClickListener(this);
        RelativeLayout updatePw = (RelativeLayout) findViewById(R.id.update_pw);
        updatePw.setOnClickListener(this);
        RelativeLayout setLock = (RelativeLayout) findViewById(R.id.set_lock);
        setLock.setOnClickListener(this);
        secondSetPw = (RelativeLayout) findViewById(R.id.second_set_pw);
        secondSetPw.setOnClickListener(this);
        Button btnLogout = (Button) findViewById(R.id.btn_loginout);
        btnLogout.setOnClickListener(this);

        ImageView back = (ImageView) findViewById(R.id.edit_back_iv);
        back.setOnClickListener(this);
        tvVersion = (TextView) findViewById(R.id.tv_version);

        RelativeLayout device= (RelativeLayout) findViewById(R.id.device);
        device.setOnClickListener(this);

        RelativeLayout scanCode= (RelativeLayout) findView(R.id.rl_code);
        scanCode.setOnClickListener(this);

        // This must be set before setViewData, which reads it.
        loginBean = UserInfo.getInstance().getLoginBean();
        setViewData();
        presenter = new QuerySecondPwPresenterImpl(this,this);
    }
/**
 * The second-password row is hidden when usertype is "e" in any letter case, or when orgType is
 * null, empty, "1" or "2". For example, usertype "A" with orgType "3" keeps it visible. With no
 * agent info the row stays visible.
 */
private void setViewData(){
    if (loginBean.getAgentInfo() != null) {
        UserBean user = loginBean.getAgentInfo();

        if (user.getUsertype().toLowerCase().equals("e") ) {
            secondSetPw.setVisibility(View.GONE);
        }
        String orgType =
                user.getOrgType() == null ? "" : user.getOrgType();
        if (orgType.equals("") || orgType.equals("2") || orgType.equals("1")) {
            secondSetPw.setVisibility(View.GONE);
        }
    }
    // Registers this screen with AppManager, so finishAllActivity at logout closes it too.
    AppManager.getAppManager().addActivity(this);

    tvVersion.setText("版本号" + "4.5.7");

}
    @Override
    public int getChildView() {

        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_iv:
                finish();
                break;
            case R.id.update_pw:
                InvokeStartActivityUtils.startActivity(this, ModifyPwdctivity.class, null, false);
                break;
            case R.id.set_lock:

                InvokeStartActivityUtils.startActivity(this, ManagerGestureActivity.class, null, false);

                break;
            case R.id.second_set_pw:
                // The answer arrives in showOrHide.
                presenter.queryAgentSecondPw(loginBean.getToken(),lifecycleSubject);
                break;
            case R.id.device:
                InvokeStartActivityUtils.startActivity(this, DeviceActivity.class, null, false);
                break;
            case R.id.rl_code:
                InvokeStartActivityUtils.startActivity(this, ScanCodeActivity.class, null, false);
                break;
            case R.id.rl_watch_live:
                onWatchLive();
                break;
            case R.id.btn_loginout:
                //清除用户信息、手势、token等
                UserInfo.getInstance().clear();
                SharePreUtils.setToken(this,"");
                // The gesture password is overwritten with an empty value, with a lifetime of 3600
                // * 24 * 365 = 31,536,000, one year when counted in seconds.
                ACache.get(SettingActivity.this).put("GesturePassword", "", 3600 * 24 * 365);
                // All tracked screens close before the login screen starts, so back cannot return
                // into the signed-in screens.
                AppManager.getAppManager().finishAllActivity();
                InvokeStartActivityUtils.startActivity(this,LoginActivity.class,null,true);
                break;
        }
    }

    @Override
    public void showSuccessToast(String error) {

    }

    @Override
    public void showOrHide(boolean flag, String pw) {
        if (flag){
            InvokeStartActivityUtils.startActivity(this, ModifySecondPwdActivity.class, null, false);
        }else{
            InvokeStartActivityUtils.startActivity(this, AddSecondPwdActivity.class, null, false);
        }
    }

    /**
     * Opens WatchActivity with a Param holding the stream settings (pixel type 1, bitrate 500,
     * frame rate 15, buffer 6) and a "type" extra of 1. The Param fields are filled after putExtra
     * but before startActivity.
     */
    public void onWatchLive() {
        Intent intent = new Intent(this, WatchActivity.class);

        Param param = new Param();
        intent.putExtra("param", param);

        param.pixel_type = 1;
        param.videoBitrate = 500;
        param.videoFrameRate = 15;

        param.watchId = "YOUR_WATCH_ID";                    //主办方直播 id
        param.key = "YOUR_SECRET_KEY";                          //安全密钥
        param.bufferSecond = 6;                              //设置缓冲时间

        intent.putExtra("type", 1);
        startActivity(intent);
    }

}

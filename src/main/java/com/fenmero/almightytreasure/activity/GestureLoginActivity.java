/*
 * Unlocks the app by comparing a drawn pattern with the gesture bytes cached in ACache, then logs
 * in again with the stored account. If the login result asks for it, face verification follows.
 * After a correct pattern, loginGestureSuccess calls doLogin, and the login presenter answers
 * through shouldJump. shouldJump does one of three things: it resets the second password when the
 * static FenmeroApplication.isResetSecondPw flag is set; it opens MainActivity; or it shows a
 * dialog that leads to FaceImgActivity. The face image comes back in onActivityResult and is
 * uploaded, and uploadSuccess then opens MainActivity. Most other contract callbacks are empty.
 */
package com.fenmero.almightytreasure.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.contract.LoginContract;
import com.fenmero.almightytreasure.contract.UpdateVersionContract;
import com.fenmero.almightytreasure.contract.UploadFaceImgContract;
import com.fenmero.almightytreasure.model.bean.AdPage;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.model.bean.Version;
import com.fenmero.almightytreasure.presenter.LoginPresenterImpl;
import com.fenmero.almightytreasure.presenter.UpdateVersionPresenterImpl;
import com.fenmero.almightytreasure.presenter.UploadFaceImgPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AppManager;
import com.fenmero.almightytreasure.utils.GetDeviceId;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.LockPatternUtil;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.fenmero.almightytreasure.widget.LockPatternView;
import com.fenmero.megvii.activity.FaceImgActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @Description: 手势登录界面
 */
public class GestureLoginActivity extends BaseActivity implements LoginContract.View, UpdateVersionContract.View, UploadFaceImgContract.View {
    /**
     * Passed to postClearPatternRunnable, so a wrong pattern stays visible for this long before it
     * is cleared.
     */
    private static final long DELAYTIME = 600L;
    private static final String TAG = "LoginGestureActivity";
    LockPatternView lockPatternView;
    TextView messageTv;
    Button forgetGestureBtn;
    private ACache aCache;
    /**
     * Read once in init and compared by LockPatternUtil.checkPattern with each completed pattern.
     */
    private byte[] gesturePassword;
    /**
     * Set by shouldJump. onActivityResult and uploadSuccess read its token, so the face steps
     * depend on shouldJump having run first.
     */
    private LoginBean loginBean;
    private UpdateVersionPresenterImpl presenter;
    private LoginPresenterImpl loginPresenter;
    private UploadFaceImgPresenterImpl uploadFaceImgPresenter;
    /**
     * Created only on the face-verification branch. onActivityResult handles a face result only
     * while this is non-null.
     */
    private Dialog tips;
    /**
     * Request code that ties the FaceImgActivity result back to onActivityResult.
     */
    private int FACE_INFO=2018;
    @Override
    public void loginClickable(boolean able, String action) {

    }

    /**
     * 处理业务逻辑
     *
     * @param loginBean 登录结果
     */
    @Override
    public void shouldJump(LoginBean loginBean) {
        // Kept because the face upload and the verification report later need this login's token.
        this.loginBean = loginBean;
        // The static flag is cleared after the reset call, so the next login through this screen
        // takes the normal path.
        if (FenmeroApplication.isResetSecondPw) {
            presenter.resetSecondPw(loginBean.getToken(), "", lifecycleSubject);
            FenmeroApplication.isResetSecondPw = false;
            finish();
        }else {
            // A null faceAI is treated the same as true, so the user goes straight to
            // MainActivity.
            if (loginBean.getFaceAI() == null || loginBean.getFaceAI()) {
                InvokeStartActivityUtils.startActivity(GestureLoginActivity.this, MainActivity.class, null, true);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
            } else {
                tips = new Dialog(this, R.style.Loading_dialog);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_device_exception, null);
                TextView confirm=view.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // requestEachCombined emits one combined Permission, which is granted only
                        // when both CAMERA and storage are granted. If either is denied, nothing
                        // happens and the dialog stays open.
                        RxPermissions rxPermissions = new RxPermissions(GestureLoginActivity.this);
                        //同时申请两个权限
                        rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            Intent faceIntent=new Intent(GestureLoginActivity.this, FaceImgActivity.class);
                                            faceIntent.putExtra("faceLogin",true);
                                            startActivityForResult(faceIntent,FACE_INFO);
                                        }
                                    }
                                });
                    }
                });
                // Only the ll_tips layout is used as the content, filled to the full dialog size.
                // Back can cancel the dialog, but a touch outside cannot.
                LinearLayout layout = view.findViewById(R.id.ll_tips);
                tips.setCancelable(true);
                tips.setCanceledOnTouchOutside(false);
                tips.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                tips.show();

            }
        }
    }

    @Override
    public void showVerity(Bitmap bitmap) {

    }

    @Override
    public void showOrHide(boolean show) {

    }

    @Override
    public void showErrorToast(String msg) {

    }

    @Override
    public void showAdPage(AdPage adPage) {

    }

    @Override
    public void thirdLoginSuccess(LoginBean loginBean) {
    }

    @Override
    public void thirdLoginFailed(String s) {

    }

    @Override
    public void showSuccessToast(String msg) {

    }

    @Override
    public void showVersion(Version version) {

    }

    @Override
    public void resetSuccess(Result result) {

    }
    // 手势绘制完成后与保存的手势密码比对
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any delayed clear left by a previous wrong attempt, so it cannot wipe the
            // stroke now being drawn.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and leaves the status unchanged.
            if (pattern != null) {
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }

    };

    @Override
    public void initData() {
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageTv = (TextView) findViewById(R.id.messageTv);
        loginPresenter=new LoginPresenterImpl(this,this);
        forgetGestureBtn = (Button) findViewById(R.id.forgetGestureBtn);
        forgetGestureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Overwrites the saved gesture with an empty value kept for 31536000 seconds (365
                // × 86400). The next init will then read no usable pattern.
                aCache.put("GesturePassword", "", 31536000);
                // 跳转手机登录
                if (FenmeroApplication.isResetSecondPw) {
                    InvokeStartActivityUtils.startActivity(GestureLoginActivity.this, LoginActivity.class, null, true);

                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        // Must run before the put below, because init is what assigns aCache.
        init();
        presenter=new UpdateVersionPresenterImpl(this,this);
        uploadFaceImgPresenter=new UploadFaceImgPresenterImpl(this,this);
        aCache.put("gotIt", "", 31536000);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_gesture_login;
    }

    private void init() {
        aCache = ACache.get(this);
        gesturePassword = aCache.getAsBinary("GesturePassword");
        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
        // On API 21 and above, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 更新状态
     *
     * @param status
     */

    private void updateStatus(Status status) {
        // Each Status supplies the message text and its colour, so a new state needs only a new
        // enum constant and a switch case.
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The error display clears itself after DELAYTIME. onPatternStart cancels that
                // clear if the user starts drawing again.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                // The pattern display is reset before logging in.
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * 手势验证成功后登录
     */
    private void loginGestureSuccess(){
        // Rebuilds the login from the user-info JSON and the account password in SharePreUtils.
        // The JSON must contain agentInfo. The request also carries device id, brand and model,
        // the current city and coordinates, and two fixed client strings.
        LoginBean loginBean = JSON.parseObject(SharePreUtils.getUserInfo(this),LoginBean.class);
        // 直接登录app
        loginPresenter.doLogin(loginBean.getAgentInfo().getUsercode(),SharePreUtils.getAccountPw(this),"", GetDeviceId.getDeviceId(this), GetDeviceId.getDeviceBrand(), GetDeviceId.getSystemModel(), FenmeroApplication.currentCity, FenmeroApplication.longAndlatitude, "4.5.7", "ANDROID", lifecycleSubject);
    }
    /**
     * 状态枚举值
     */
    private enum Status {
        // 默认的状态
        DEFAULT(R.string.gesture_default, R.color.white),

        // 密码输入错误
        ERROR(R.string.gesture_error, R.color.red_f4333c),

        // 密码输入正确
        CORRECT(R.string.gesture_correct, R.color.white);

        /**
         * String resource for the message and colour resource for its text, read by updateStatus.
         */
        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A face result is handled only if the dialog was created and data came back. A missing
        // "face" extra is sent as an empty string, and the dialog is then dismissed.
        if (requestCode==FACE_INFO&&tips!=null&&data!=null){
            String face = data.getStringExtra("face");
            uploadFaceImgPresenter.uploadFaceImage(loginBean.getToken(),face==null?"":face,lifecycleSubject);
            tips.dismiss();
        } else if (requestCode == 111) {
            // Request code 111 re-runs shouldJump with the login bean kept in UserInfo.
            shouldJump(UserInfo.getInstance().getLoginBean());
        }
    }


    @Override
    public void uploadSuccess(String msg) {
        // Only the exact message "200" counts as success here. Any other message is shown as a
        // toast and the user stays on this screen.
        if (!"200".equals(msg)) {
            ToastUtils.showNormalLongToast(msg);
            return;
        }
        // Reports the passed verification with the same token and device details, then replaces
        // this screen with MainActivity.
        uploadFaceImgPresenter.faceVeritySuccess(loginBean.getToken(), GetDeviceId.getDeviceId(this), FenmeroApplication.currentCity, GetDeviceId.getDeviceBrand(), GetDeviceId.getSystemModel(), FenmeroApplication.longAndlatitude, lifecycleSubject);
        InvokeStartActivityUtils.startActivity(GestureLoginActivity.this, MainActivity.class, null, false);
        finish();
    }

    @Override
    public void uploadError(String msg) {
        ToastUtils.showNormalLongToast(msg);
    }


    @Override
    public void onBackPressed() {
        // Asks before exiting. The first button only dismisses the dialog; the second finishes
        // every tracked activity and ends the process with System.exit(0).
        final NormalDialog dialog = new NormalDialog(GestureLoginActivity.this);
        BounceTopEnter bas_in = new BounceTopEnter();
        SlideBottomExit bas_out = new SlideBottomExit();
        dialog.content("是否确定退出程序?")//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                        AppManager.getAppManager().finishAllActivity();
                        GestureLoginActivity.this.finish();
                        System.exit(0);
                    }
                });
    }
}

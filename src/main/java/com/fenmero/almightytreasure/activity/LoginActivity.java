/*
 * Runs the login screen: a loading overlay with a skip countdown covers account, password and
 * optional captcha inputs, and those inputs decide whether the login button is enabled. initData
 * wires the views, restores a remembered account, asks presenters for the ad page and version
 * info, and requests runtime permissions. The presenters answer through the LoginContract,
 * UpdateVersionContract and UploadFaceImgContract callbacks below. After login, shouldJump resets
 * a second password, offers gesture-password creation, or routes through a face capture that is
 * uploaded before the main screen opens. Location updates started in onResume fill
 * application-wide fields that are later sent with the login and face-verification requests.
 */
package com.fenmero.almightytreasure.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.base.BaseDialog;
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
import com.fenmero.almightytreasure.service.LocationService;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AlertUtils;
import com.fenmero.almightytreasure.utils.AppManager;
import com.fenmero.almightytreasure.utils.GetDeviceId;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.RxCountDown;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.UpdateUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.fenmero.megvii.activity.FaceImgActivity;
import com.peldevia.utils.DES3;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View, UpdateVersionContract.View, UploadFaceImgContract.View {
    private EditText mUserName;
    private EditText mPassword;
    private EditText mVerity;
    private LoginPresenterImpl loginPresenter;
    private Button mLoginBt;
    /**
     * Fields that must all be non-empty before the login button is enabled. The list starts with
     * user name and password, and showOrHide(true) appends the captcha field.
     */
    public List<EditText> minSizeList = new ArrayList<>();
    private boolean isShowPwd = false;
    private Button tvCountDown;
    private ACache aCache;
    /**
     * Read from ACache in initData. Empty means no gesture login: the overlay just disappears, the
     * captcha may be fetched, and createGesture offers one. It is cleared whenever a started
     * activity returns RESULT_CANCELED.
     */
    private String gesturePassword;
    /**
     * Seconds handed to RxCountDown. It is set to 4 only in the branch where the "first"
     * preference is non-empty; otherwise it stays 0.
     */
    private int count;
    private RelativeLayout verityLayout;
    private ImageView pwdSelect;
    private ImageView mVerityImg;
    private ImageView pwdShowImg;
    private UpdateVersionPresenterImpl presenter;
    private BaseDialog baseDialog;
    /**
     * Replaced by showVersion with the server value, or "" when that is null. It only blocks
     * anything once mVersion is set and reports an update, so the initial "1" has no effect before
     * the version reply.
     */
    private String forceUpdate = "1";
    private Version mVersion;
    private final int SDK_PERMISSION_REQUEST = 127;
    private DownloadBuilder builder;
    private ImageView imgAd;
    private View lastLine;
    /**
     * Static, so it outlives this activity instance. Once showLoginView has run, later onStart
     * calls keep the overlay hidden.
     */
    private static boolean isShowLoading = true;
    private FrameLayout loadingLayout;
    private RelativeLayout rlLoading;

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies overlay visibility each time the screen becomes visible, based on whether the
        // countdown has already finished in this process.
        loadingLayout.setVisibility(isShowLoading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initData() {
        loadingLayout = (FrameLayout) findView(R.id.loading_bg);
        mUserName = (EditText) findView(R.id.user_name_et);
        mPassword = (EditText) findView(R.id.pass_word_et);
        mVerity = (EditText) findView(R.id.verity_et);
        mVerityImg = (ImageView) findView(R.id.verity_img);
        pwdShowImg = (ImageView) findView(R.id.pwd_show_img);
        TextView forgetPw = (TextView) findView(R.id.tv_forget_pw);
        tvCountDown = (Button) findView(R.id.btn_count);
        lastLine = findView(R.id.last_line);
        pwdSelect = (ImageView) findView(R.id.iv_select_state);
        rlLoading = (RelativeLayout) findView(R.id.rl_loading);
        // The tag carries the remember-password flag as a Boolean; onClick casts it back, so it
        // must be set before any click.
        pwdSelect.setTag(SharePreUtils.getIsSavePassword(this));
        minSizeList.add(mUserName);
        minSizeList.add(mPassword);
        mLoginBt = (Button) findView(R.id.dyna_next_btn_login);
        imgAd = (ImageView) findView(R.id.img_ad);
        mVerityImg.setOnClickListener(this);
        pwdShowImg.setBackgroundResource(R.mipmap.eye_off);
        pwdShowImg.setOnClickListener(this);
        mLoginBt.setOnClickListener(this);
        pwdSelect.setOnClickListener(this);
        forgetPw.setOnClickListener(this);
        tvCountDown.setOnClickListener(this);
        aCache = ACache.get(this);
        gesturePassword = aCache.getAsString("GesturePassword");
        loginPresenter = new LoginPresenterImpl(this, this);
        presenter = new UpdateVersionPresenterImpl(this, this);
        verityLayout = (RelativeLayout) findView(R.id.verity_rl);
        // Restores a remembered account only when saving is enabled and stored user info exists
        // and has a non-empty usercode.
        if (SharePreUtils.getIsSavePassword(LoginActivity.this)) {
            pwdSelect.setBackgroundResource(R.mipmap.login_pwd_select);
            if (!TextUtils.isEmpty(SharePreUtils.getUserInfo(this))) {
                LoginBean loginBean = JSON.parseObject(SharePreUtils.getUserInfo(this), LoginBean.class);
                if (!loginBean.getAgentInfo().getUsercode().isEmpty()) {
                    mUserName.setText(loginBean.getAgentInfo().getUsercode());
                    try {
                        mPassword.setText(SharePreUtils.getAccountPw(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The show-password toggle stays disabled while the restored password sits in
                    // the field, and login is enabled without typing.
                    pwdShowImg.setEnabled(false);
                    updateLogin(true);
                }
            }
        } else {
            pwdSelect.setBackgroundResource(R.mipmap.login_pwd_unselect);
        }
        mUserName.addTextChangedListener(textWatcher);
        // This watcher differs from the shared textWatcher: it also discards a restored password
        // on the first edit.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEnable = true;
                for (int i = 0; i < minSizeList.size(); i++) {
                    String content = minSizeList.get(i).getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        isEnable = false;
                        break;
                    }
                }
                // A non-empty stored password means the field still holds the restored value. The
                // first edit wipes both the stored value and the field, so the user retypes the
                // whole password rather than editing the saved one.
                if (!TextUtils.isEmpty(SharePreUtils.getAccountPw(LoginActivity.this))) {
                    SharePreUtils.setAccountPw(LoginActivity.this, "");
                    s.clear();
                }
                pwdShowImg.setEnabled(true);
                updateLogin(isEnable);
            }
        });
        mVerity.addTextChangedListener(textWatcher);
        SharedPreferences share = getSharedPreferences("smart", MODE_PRIVATE);
        // A non-empty "first" value rewrites it to "1", gives the countdown 4 seconds and loads
        // the ad unless a second-password reset is pending. An empty value opens
        // NavigationActivity and hides the skip button.
        if (!share.getString("first", "").equals("")) {
            SharedPreferences.Editor editor = share.edit();
            editor.putString("first", "1");
            editor.commit();
            count = 4;
            if (!FenmeroApplication.isResetSecondPw) {
                loginPresenter.getAdPage(lifecycleSubject);
            } else {
                loadingLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            start();
            tvCountDown.setVisibility(View.INVISIBLE);
        }
        // The forget_gesture extra removes the overlay at once and no countdown starts; otherwise
        // the countdown drives showLoginView.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("forget_gesture"))) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            startCountDown();
        }
        setBarColor(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AppManager.getAppManager().addActivity(this);
        // The version reply arrives in showVersion and feeds mVersion, forceUpdate and baseDialog,
        // which the login click and showLoginView consult.
        presenter.updateVersion("4.5.7", "1", lifecycleSubject);
        getPermissions();
        uploadFaceImgPresenter = new UploadFaceImgPresenterImpl(this, this);
        // Stores an empty "gotIt" entry with the same 365*24*60*60 = 31,536,000 second lifetime
        // used for userId.
        aCache.put("gotIt", "", 365 * 24 * 60 * 60);
    }

    private void start() {
        startActivity(new Intent(this, NavigationActivity.class));
    }

    @Override
    public int getChildView() {
        return R.layout.activity_login;
    }


    private Disposable disposable;

    /**
     * The subscription is kept in disposable so showLoginView can cancel it when the user skips
     * early.
     */
    private void startCountDown() {
        Observable<Long> mObservable = RxCountDown.countdown(count);
        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long value) {
                // Non-zero values show "N 跳过", for example "3 跳过". At zero the label drops the
                // number and the login view is revealed.
                if (value == 0) {
                    tvCountDown.setText("跳过");
                } else {
                    tvCountDown.setText(value + " 跳过");
                }
                if (value == 0) {
                    showLoginView();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        mObservable.subscribe(observer);
    }

    /**
     * Reached from the countdown hitting zero or from the skip button. With no gesture password it
     * only hides the overlay to reveal the form. With a gesture password it opens
     * GestureLoginActivity with request code 0, unless an update is required.
     */
    public void showLoginView() {
        // disposable is assigned in onSubscribe, so this runs only after startCountDown has
        // subscribed.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        isShowLoading = false;
        if (TextUtils.isEmpty(gesturePassword)) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            // For a required forced update only a toast appears and the overlay stays. For an
            // optional update the gesture login opens only while the update dialog exists and is
            // not showing.
            if (mVersion != null && "1".equals(mVersion.getIsNeedUpdate())) {
                if (forceUpdate.equals("1")) {
                    ToastUtils.showNormalShortToast("请更新至最新版本后使用!");
                } else {
                    if (baseDialog != null && !baseDialog.isShowing()) {
                        startActivityForResult(new Intent(this, GestureLoginActivity.class), 0);
                    }
                }
            } else {
                startActivityForResult(new Intent(this, GestureLoginActivity.class), 0);
            }
        }
    }

    /**
     * Shared by the user-name and captcha fields. It re-checks every field in minSizeList, so a
     * captcha appended later is covered without re-registering.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean isEnable = true;
            for (int i = 0; i < minSizeList.size(); i++) {
                String content = minSizeList.get(i).getText().toString();
                if (TextUtils.isEmpty(content)) {
                    isEnable = false;
                    break;
                }
            }
            updateLogin(isEnable);
        }
    };

    private void updateLogin(boolean isEnable) {
        mLoginBt.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_show_img:
                // Toggles between visible-password text and masked text, swapping the eye icon to
                // match.
                isShowPwd = isShowPwd ? false : true;
                if (isShowPwd) {
                    pwdShowImg.setBackgroundResource(R.mipmap.eye_on);
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdShowImg.setBackgroundResource(R.mipmap.eye_off);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Keeps the cursor at the end of the text after the input type changes.
                setEditSelection(mPassword);
                break;
            case R.id.verity_img:
                getNetVerity();
                break;
            case R.id.iv_select_state:
                // Both branches store the inverse of the current tag, so each tap flips the
                // remember-password preference and the icon together.
                boolean select = (boolean) pwdSelect.getTag();
                if (select) {
                    pwdSelect.setTag(!select);
                    pwdSelect.setBackgroundResource(R.mipmap.login_pwd_unselect);
                    SharePreUtils.setIsSavePassword(LoginActivity.this, select ? false : true);

                } else {
                    pwdSelect.setTag(!select);
                    pwdSelect.setBackgroundResource(R.mipmap.login_pwd_select);
                    SharePreUtils.setIsSavePassword(LoginActivity.this, select ? false : true);
                }
                break;
            case R.id.tv_forget_pw:
                InvokeStartActivityUtils.startActivity(LoginActivity.this, ForgetPwActivity.class, null, false);
                break;
            case R.id.dyna_next_btn_login:
                // Login is refused only when a version reply says an update is needed and
                // forceUpdate is "1".
                if (mVersion != null && mVersion.getIsNeedUpdate() != null &&
                        mVersion.getIsNeedUpdate().equals("1") && forceUpdate.equals("1")) {
                    ToastUtils.showNormalShortToast("请更新至最新版本后使用!");
                } else {
                    // Caches the trimmed user name as userId for 31,536,000 seconds before sending
                    // the request.
                    aCache.put("userId", mUserName.getText().toString().trim(), 365 * 24 * 60 * 60);
                    try {
                        // With no stored password, the typed, trimmed password is DES3-encoded and
                        // its untrimmed length is saved. With a stored password, that stored value
                        // is sent unchanged.
                        if (TextUtils.isEmpty(SharePreUtils.getAccountPw(LoginActivity.this))) {
                            loginPresenter.doLogin(mUserName.getText().toString().trim(), DES3.encodeSun(mPassword.getText().toString().trim(), "DES3_KEY_PLACEHOLDER"), mVerity.getText().toString(), GetDeviceId.getDeviceId(this), GetDeviceId.getDeviceBrand(), GetDeviceId.getSystemModel(), FenmeroApplication.currentCity, FenmeroApplication.longAndlatitude, "4.5.7", "ANDROID", lifecycleSubject);
                            SharePreUtils.setAccountPwLength(LoginActivity.this, mPassword.getText().toString().length());
                        } else {
                            loginPresenter.doLogin(mUserName.getText().toString().trim(), SharePreUtils.getAccountPw(LoginActivity.this), mVerity.getText().toString(), GetDeviceId.getDeviceId(this), GetDeviceId.getDeviceBrand(), GetDeviceId.getSystemModel(), FenmeroApplication.currentCity, FenmeroApplication.longAndlatitude, "4.5.7", "ANDROID", lifecycleSubject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_count:
                tvCountDown.setText("跳过");
                showLoginView();
                break;
        }
    }

    private void setEditSelection(EditText editText) {
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }

    @Override
    public void loginClickable(boolean able, String action) {
        // The captcha-create action toggles the captcha image's clickability while its request
        // runs; every other action toggles the login button.
        if (action.equals("authority/validateCode/create")) {
            mVerityImg.setEnabled(able);
        } else {
            mLoginBt.setEnabled(able);
        }
    }

    private LoginBean loginBean;

    /**
     * Keeps the bean so the face-upload path can use its token later.
     */
    @Override
    public void shouldJump(LoginBean bean) {
        loginBean = bean;
        // A pending second-password reset sends the new token to resetSecondPw with an empty
        // second argument, clears the flag and closes this screen instead of continuing login.
        if (FenmeroApplication.isResetSecondPw) {
            presenter.resetSecondPw(bean.getToken(), "", lifecycleSubject);
            FenmeroApplication.isResetSecondPw = false;
            finish();
        } else {
            // A null faceAI is treated like true, which goes to the gesture prompt. Only an
            // explicit false shows the face-verification dialog.
            if (bean.getFaceAI() == null || bean.getFaceAI()) {
                createGesture();
            } else {
                dialog = new Dialog(this, R.style.Loading_dialog);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_device_exception, null);
                TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // requestEachCombined emits one combined result. Only when camera and
                        // storage are both granted does FaceImgActivity start; a denial leaves the
                        // dialog open.
                        RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
                        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Intent intent = new Intent(LoginActivity.this, FaceImgActivity.class);
                                    intent.putExtra("faceLogin", true);
                                    // The reply is matched against FACE_INFO in onActivityResult,
                                    // which also requires dialog to be non-null.
                                    startActivityForResult(intent, FACE_INFO);
                                }
                            }
                        });
                    }
                });
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_tips);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.show();
            }
        }
    }

    private Dialog dialog;

    @Override
    public void showErrorToast(String error) {
        ToastUtils.showNormalShortToast(error);
    }

    @Override
    public void showVerity(Bitmap bitmap) {
        mVerityImg.setImageBitmap(bitmap);
    }

    /**
     * Showing the captcha appends mVerity to minSizeList and disables login while it is empty.
     * Hiding does not remove it from the list, so once shown the captcha stays required by the
     * watchers.
     */
    @Override
    public void showOrHide(boolean show) {
        if (show) {
            verityLayout.setVisibility(View.VISIBLE);
            lastLine.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mVerity.getText().toString())) {
                mLoginBt.setEnabled(false);
            }
            minSizeList.add(mVerity);
        } else {
            verityLayout.setVisibility(View.GONE);
            lastLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The image address is the plain concatenation of url, name and type, with null parts replaced
     * by "". For example "a/", "b" and ".jpg" give "a/b.jpg".
     */
    @Override
    public void showAdPage(AdPage adPage) {
        if (adPage != null) {
            String url = adPage.getPicUrl() == null ? "" : adPage.getPicUrl();
            String name = adPage.getPicHdName() == null ? "" : adPage.getPicHdName();
            String type = adPage.getPicType() == null ? "" : adPage.getPicType();
            // Glide rejects loads for a destroyed activity, and the ad reply can arrive after the
            // screen closed.
            if (!isFinishing() && !isDestroyed()) {
                GlideUtils.loadImg(LoginActivity.this, url + name + type, imgAd);
                imgAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    @Override
    public void thirdLoginSuccess(LoginBean bean) {

    }

    @Override
    public void thirdLoginFailed(String str) {

    }

    /**
     * The captcha is only fetched when no gesture password is set. A missing token is sent as "0".
     */
    private void getNetVerity() {
        if (TextUtils.isEmpty(gesturePassword)) {
            String token = SharePreUtils.getToken(this) == null ? "0" : SharePreUtils.getToken(this);
            loginPresenter.getVerity(token, lifecycleSubject);
        }
    }

    /**
     * Only the exact LAYOUT_STABLE flag gives a gray status bar. Any other value, including the
     * combined flags from initData, makes it transparent. Below API 21 nothing changes.
     */
    public void setBarColor(int option) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(option);
            if (option == View.SYSTEM_UI_FLAG_LAYOUT_STABLE) {
                getWindow().setStatusBarColor(Color.GRAY);
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Does nothing when a gesture password already exists. Cancel dismisses the prompt and goes to
     * MainActivity alone. Confirm calls startActivity(1) without dismissing, which also opens
     * CreateGestureActivity.
     */
    public void createGesture() {
        if (TextUtils.isEmpty(gesturePassword)) {
            final Dialog tips = new Dialog(this, R.style.Loading_dialog);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_tips);
            tips.setCancelable(true);
            tips.setCanceledOnTouchOutside(false);
            tips.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tips.show();
            TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tips.dismiss();
                    startActivity(0);
                }
            });
            ImageView imgTips = (ImageView) v.findViewById(R.id.img);
            imgTips.setVisibility(View.GONE);
            TextView tipTips = (TextView) v.findViewById(R.id.tv_tip);
            tipTips.setText("温馨提示");
            TextView content = (TextView) v.findViewById(R.id.tv_content);
            content.setText("开启手势密码，轻松登录");
            TextView confirm = (TextView) v.findViewById(R.id.tv_confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(1);
                }
            });
        }
    }

    @Override
    public void showSuccessToast(String error) {

    }

    /**
     * Choice 0 opens MainActivity alone. Any other value opens MainActivity and then
     * CreateGestureActivity, so the gesture setup screen is launched last.
     */
    private void startActivity(int choice) {
        if (choice == 0) {
            InvokeStartActivityUtils.startActivity(LoginActivity.this, MainActivity.class, null, true);
        } else {
            InvokeStartActivityUtils.startActivity(LoginActivity.this, MainActivity.class, null, false);
            InvokeStartActivityUtils.startActivity(LoginActivity.this, CreateGestureActivity.class, null, true);
        }
    }

    @Override
    public void showVersion(Version version) {
        // mVersion is stored before the branch so the login click and showLoginView can see the
        // update flags even when no dialog is shown.
        mVersion = version;
        forceUpdate = version.getForceUpdate() == null ? "" : version.getForceUpdate();
        if (version != null && "1".equals(version.getIsNeedUpdate())) {
            // forceUpdate "2" shows a maintenance dialog with publishContent, or R.string.maintain
            // when that is null. Other values build an update dialog kept in baseDialog, which
            // showLoginView checks before opening the gesture login.
            if ("2".equals(version.getForceUpdate())) {
                AlertUtils.showMaintainDialog(LoginActivity.this, version.getPublishContent() == null ? getString(R.string.maintain) : version.getPublishContent());
            } else {
                baseDialog = new UpdateUtils(LoginActivity.this, version, false).getBaseDialog();
            }
        }
    }

    @Override
    public void resetSuccess(Result result) {
        if (result.getMessage() != null) {
            ToastUtils.showNormalShortToast(result.getMessage());
        }
    }

    /**
     * Request code for the face capture started from the device-exception dialog.
     */
    private int FACE_INFO = 2018;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled child activity clears gesturePassword, so later checks in showLoginView,
        // createGesture and getNetVerity behave as if no gesture login exists.
        if (resultCode == RESULT_CANCELED) {
            gesturePassword = "";
        }
        // Handles a face capture only if the device dialog was created and data came back. It
        // shows the overlay with a wave at 45 of 100 while the face string, or "" if absent,
        // uploads under the token from shouldJump.
        if (requestCode == FACE_INFO && null != dialog && data != null) {
            rlLoading.setVisibility(View.VISIBLE);
            tvCountDown.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            WaveProgressView waveProgressView = (WaveProgressView) findViewById(R.id.waveProgressbar);
            waveProgressView.setCurrent(45, "");
            waveProgressView.setMaxProgress(100);
            waveProgressView.setText("#FFFF00", 41);
            waveProgressView.setWaveColor("#ff8a00");
            waveProgressView.setWave(20, 100);
            waveProgressView.setmWaveSpeed(50);
            String face = data.getStringExtra("face");
            uploadFaceImgPresenter.uploadFaceImage(loginBean.getToken(), face == null ? "" : face, lifecycleSubject);
            dialog.dismiss();
        } else if (requestCode == 111) {
            LoginBean loginBean = UserInfo.getInstance().getLoginBean();
            if (loginBean.getIsTemp() != null && loginBean.getIsTemp().equals("Y")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", loginBean.getHomegroup().getUrl());
                InvokeStartActivityUtils.startActivity(this, LearningPlatformActivity.class, bundle, true);
            } else {
                shouldJump(loginBean);
            }
        }
    }

    /**
     * Collects only the location, contacts and phone-state permissions not yet granted and asks
     * for them in one request with code 127. If none are missing, nothing is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The results are not inspected here; anything beyond the base class handling happens
        // elsewhere.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private LocationService locationService;

    @Override
    protected void onResume() {
        // The listener is registered on every resume and only unregistered in onDestroy.
        super.onResume();
        // -----------location config ------------
        locationService = ((FenmeroApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);

        /**
         * 获取启动页面传递过来的定位类型
         */
        int type = getIntent().getIntExtra("from", 0);
        // The "from" extra selects the location option: 0 or absent uses the default client
        // option, 1 uses getOption, and any other value keeps whatever option the service already
        // has.
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }

        locationService.start();
    }

    /****
     * 定位结果回调，重写onReceiveLocation方法，定位SDK核心组件，通过此方法返回定位回调结果
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Server-error results are skipped, leaving the previous values in place.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());

                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());

                sb.append("\nCountry : ");// 国家
                sb.append(location.getCountry());

                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());

                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());

                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());

                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());

                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());

                // These statics are what doLogin and faceVeritySuccess send. The combined field
                // joins longitude and latitude with "-", for example 116.4 and 39.9 give
                // "116.4-39.9".
                FenmeroApplication.longitude = location.getLongitude() + "";
                FenmeroApplication.latitude = location.getLatitude() + "";
                FenmeroApplication.longAndlatitude = location.getLongitude() + "-" + location.getLatitude();
                FenmeroApplication.currentCity = location.getCity();

            }
        }

    };

    private UploadFaceImgPresenterImpl uploadFaceImgPresenter;

    /**
     * A message of exactly "200" reports the verified face with device and location data, opens
     * MainActivity and closes login. Any other message is shown as a long toast and the overlay is
     * hidden so the user can retry.
     */
    @Override
    public void uploadSuccess(String msg) {
        if ("200".equals(msg)) {
            uploadFaceImgPresenter.faceVeritySuccess(loginBean.getToken(), GetDeviceId.getDeviceId(this), FenmeroApplication.currentCity, GetDeviceId.getDeviceBrand(), GetDeviceId.getSystemModel(), FenmeroApplication.longAndlatitude, lifecycleSubject);
            InvokeStartActivityUtils.startActivity(this, MainActivity.class, null, false);
            finish();
        } else {
            ToastUtils.showNormalLongToast(msg);
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Only hides the overlay; the error message is not shown.
     */
    @Override
    public void uploadError(String msg) {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops location updates and drops the listener so the shared service no longer calls into
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // -----------location config ------------
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

}

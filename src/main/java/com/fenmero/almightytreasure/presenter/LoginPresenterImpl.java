/*
 * Drives the login screen: password login, third-party login, captcha image fetch and a guide-page
 * fetch, with each network result sent back to the LoginContract.View. The token field is shared
 * state. It starts as "0" and is sent with both login and captcha requests, and each captcha
 * response replaces it, so a login made after a captcha fetch carries that captcha's code token. A
 * successful password login saves the password, token and serialized user info to preferences and
 * copies message counters into FenmeroApplication. It then shows a change-password dialog, opens
 * the learning platform, or leaves navigation to the view. A login rejected with a BaseResult
 * fetches a fresh captcha, and every request is bound to the screen's DESTROY event through the
 * PublishSubject.
 */
package com.fenmero.almightytreasure.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.LearningPlatformActivity;
import com.fenmero.almightytreasure.activity.LoginModifyPwdActivity;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.contract.LoginContract;
import com.fenmero.almightytreasure.model.bean.AdPage;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.VerifyCode;
import com.fenmero.almightytreasure.model.impl.LoginModelImpl;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.net.RxHelper;
import com.fenmero.almightytreasure.utils.BFDAgentUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class LoginPresenterImpl implements LoginContract.Presenter {
    private LoginContract.View view;
    private LoginContract.Model model;
    /**
     * Sent as the token with login and captcha requests; getVerity overwrites it with each
     * captcha's code token, so "0" is only used before the first captcha arrives.
     */
    private String token = "0";
    /**
     * Must be an Activity when the change-password button is pressed, because it is cast to
     * Activity to start LoginModifyPwdActivity for a result.
     */
    private Context mContext;

    public LoginPresenterImpl(LoginContract.View view, Context mContext) {
        this.view = view;
        // Password and third-party logins go through this model, while the captcha and guide-page
        // requests call Api directly.
        model = new LoginModelImpl();
        this.mContext = mContext;
    }

    @Override
    public void doLogin(String uname, final String pw, String verify, String phoneId, String phoneName, String phoneNo, String city, String coordinate, String upgradeVersion, String postedEquipment, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // The login control is disabled under the "/api/login" tag, and each of the three
        // callbacks below re-enables it with the same tag.
        view.loginClickable(false, "/api/login");
        final ProgressSubscriber<LoginBean> progress = new ProgressSubscriber<LoginBean>(mContext) {
            @RequiresApi(api = 21)
            @Override
            protected void _onNext(final LoginBean loginBean) {
                // The password is stored only after the server accepts the login, so a failed
                // attempt never overwrites the saved one.
                SharePreUtils.setAccountPw(mContext, pw);
                view.loginClickable(true, "/api/login");
//                        保存一个带有登录标识的token
                String tempToken = loginBean.getToken() == null ? "" : loginBean.getToken();
                // A missing token is stored as an empty string, so the preference is still
                // replaced rather than keeping the captcha token written by getVerity.
                SharePreUtils.setToken(mContext, tempToken);
                SharePreUtils.setUserInfo(mContext, JSON.toJSONString(loginBean));
                BFDAgentUtils.onMAddUser(mContext);
                LoginBean.LogmessageBean msgBean = loginBean.getLogmessage();
                if (msgBean != null) {
                    // Each counter falls back to 0 when null; if the response has no logmessage at
                    // all, the counters keep their previous values.
                    FenmeroApplication.msgCount = msgBean.getCount() == null ? 0 : msgBean.getCount();
                    FenmeroApplication.hotCount = msgBean.getHotCount() == null ? 0 : msgBean.getHotCount();
                    FenmeroApplication.pendingCount = msgBean.getPendingCount() == null ? 0 : msgBean.getPendingCount();
                    FenmeroApplication.performanceCount = msgBean.getPerformanceCount() == null ? 0 : msgBean.getPerformanceCount();
                    FenmeroApplication.systemCount = msgBean.getSystemCount() == null ? 0 : msgBean.getSystemCount();
                }
                // A value of 1 or 2 shows the change-password dialog and skips both navigation
                // branches, so the user is not forwarded. For example, isUpPass 2 shows the second
                // message and never calls shouldJump; any other value goes to the else branch.
                if (loginBean.getIsUpPass() == 1 || loginBean.getIsUpPass() == 2) {
                    String message = "";
                    if (loginBean.getIsUpPass() == 1) {
                        message = "您的密码太简单啦！";
                    } else if (loginBean.getIsUpPass() == 2) {
                        message = "您的密码已经连续使用6个月了，为了您的保证账户安全，请修改密码。";
                    }
                    // The dialog_delete layout is reused, with the image, the view_temp view and
                    // the cancel button hidden so that only the confirm button remains.
                    final Dialog tips = new Dialog(mContext, R.style.Loading_dialog);
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View v = inflater.inflate(R.layout.dialog_delete, null);
                    v.findViewById(R.id.view_temp).setVisibility(View.GONE);
                    v.findViewById(R.id.img).setVisibility(View.GONE);
                    ((TextView) v.findViewById(R.id.tv_tip)).setText("温馨提示");
                    TextView content = (TextView) v.findViewById(R.id.tv_content);
                    content.setText(message);
                    TextView rbtn_no = (TextView) v.findViewById(R.id.tv_cancel);
                    rbtn_no.setVisibility(View.GONE);
                    TextView rbtn_yes = (TextView) v.findViewById(R.id.tv_confirm);
                    rbtn_yes.setText("修改密码");
                    rbtn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tips.dismiss();
                            Bundle bundle = new Bundle();
                            // Passes the logged-in user's usercode and ISLOGIN true; this requires
                            // getAgentInfo() to be non-null when the button is tapped.
                            bundle.putString(LoginModifyPwdActivity.USERCODE, loginBean.getAgentInfo().getUsercode());
                            bundle.putBoolean(LoginModifyPwdActivity.ISLOGIN, true);
                            // Request code 111 lets the hosting Activity recognise this launch in
                            // its result callback.
                            InvokeStartActivityUtils.startActivityForResult((Activity) LoginPresenterImpl.this.mContext, LoginModifyPwdActivity.class, bundle, 111);
                        }
                    });
                    LinearLayout layout = v.findViewById(R.id.ll_tips);
                    // The dialog can be closed with the back key but not by touching outside it.
                    tips.setCancelable(true);
                    tips.setCanceledOnTouchOutside(false);
                    // Only the ll_tips container is used as the dialog content, filling the
                    // dialog, rather than the inflated root.
                    tips.setContentView(layout, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                    tips.show();
                } else {
                    // The comparison with "Y" is null-checked, so a null isTemp falls through to
                    // shouldJump. A temporary account instead opens LearningPlatformActivity with
                    // the homegroup URL, which requires getHomegroup() to be non-null.
                    if (loginBean.getIsTemp() != null && loginBean.getIsTemp().equals("Y")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", loginBean.getHomegroup().getUrl());
                        InvokeStartActivityUtils.startActivity(mContext, LearningPlatformActivity.class, bundle, true);
                    } else
                        view.shouldJump(loginBean);
                }
            }

            @Override
            protected void _onError(BaseResult baseResult) {
                super._onError(baseResult);
                Logger.d(baseResult.getMessage());
                // 获取验证码
                getVerity("0", publishSubject);
                view.showErrorToast(baseResult.getMessage());
                view.loginClickable(true, "/api/login");
                // The failure's data carries a LoginBean whose errCount picks the reaction. For
                // example, 1 repeats the toast; 3 repeats the toast, logs the count and calls
                // showOrHide(true); exactly 2 or null adds nothing beyond the first toast.
                LoginBean bean = (LoginBean) baseResult.getData();
                if (bean != null) {
                    if (bean.getErrCount() != null && bean.getErrCount() < 2) {
                        view.showErrorToast(baseResult.getMessage());
                    } else if (bean.getErrCount() != null && bean.getErrCount() > 2) {
                        Logger.d("登录失败次数：" + bean.getErrCount());
                        view.showErrorToast(baseResult.getMessage());
                        view.showOrHide(true);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // Plain string errors only show the message and re-enable the control; unlike the
                // BaseResult path, they do not fetch a new captcha.
                view.showErrorToast(message);
                view.loginClickable(true, "/api/login");
            }
        };
        model.getLoginInfo(uname, pw, token, verify, phoneId, phoneName, phoneNo, city, coordinate, upgradeVersion, postedEquipment, progress, publishSubject);
    }

    @Override
    public void doThirdLogin(final String uname, String encrypt, String appType, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // Stores the token and user info the same way as password login, but saves no password and
        // sets no counters; the view alone decides what follows.
        ProgressSubscriber<LoginBean> progress = new ProgressSubscriber<LoginBean>(mContext) {
            @Override
            protected void _onNext(LoginBean loginBean) {
//                        保存一个带有登录标识的token
                String tempToken = loginBean.getToken() == null ? "" : loginBean.getToken();
                SharePreUtils.setToken(mContext, tempToken);
                SharePreUtils.setUserInfo(mContext, JSON.toJSONString(loginBean));
                BFDAgentUtils.onMAddUser(mContext);
                view.thirdLoginSuccess(loginBean);
            }

            @Override
            protected void _onError(BaseResult baseResult) {
                super._onError(baseResult);
                Logger.d(baseResult.getMessage());
                // Both failure kinds are reported through thirdLoginFailed with the message text.
                view.thirdLoginFailed(baseResult.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.thirdLoginFailed(message);
            }
        };
        model.getThirdLogin(uname, encrypt, appType, progress, publishSubject);
    }

    @Override
    public void getVerity(String random, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // This disables the control under the captcha path tag; onNext and onError re-enable it
        // with the same tag.
        view.loginClickable(false, "authority/validateCode/create");
        // The current token is sent with the request. Because of subscribeOn(io), the map step,
        // including the token update and Base64 decoding, runs off the main thread; the Bitmap is
        // then delivered on the main thread.
        Api.getRestApi().getVerifyCode(token).map(new Function<BaseResult<VerifyCode>, Bitmap>() {

            @Override
            public Bitmap apply(BaseResult<VerifyCode> verifyCode) throws Exception {
                // This updates both the field and the stored preference token, replacing any token
                // saved by an earlier login, so the next doLogin sends this code token.
                token = verifyCode.getData().getCodeToken();
                SharePreUtils.setToken(mContext, token);
                byte[] decode = Base64.decode(verifyCode.getData().getStrBase64(), Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode. RxJava 2 rejects a null
                // from map, so that case reaches onError, which re-enables the control without
                // showing an image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                return bitmap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                // Ends, with onComplete, when the screen is destroyed.
                .takeUntil(RxHelper.lifecycleEnd(ActivityLifeCycleEvent.DESTROY, publishSubject)).subscribe(new Observer<Bitmap>() {
            // The Disposable is not kept; the takeUntil on DESTROY is what stops delivery.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Bitmap bitmap) {
                view.loginClickable(true, "authority/validateCode/create");
                view.showVerity(bitmap);
            }

            @Override
            public void onError(Throwable e) {
                view.loginClickable(true, "authority/validateCode/create");
            }

            // Reached when the screen is destroyed or the single response has been delivered;
            // nothing needs to run then.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示引导页
     */
    @Override
    public void getAdPage(PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // Only the first AdPage is shown; a null or empty list shows nothing, and errors are
        // ignored.
        ProgressSubscriber<List<AdPage>> listener = new ProgressSubscriber<List<AdPage>>(mContext) {
            @Override
            protected void _onNext(List<AdPage> obj) {
                if (obj != null && obj.size() != 0) {
                    view.showAdPage(obj.get(0));
                }
            }

            @Override
            protected void _onError(String message) {

            }
        };
        // This is set before toSubscribe, so the setting is already in place when the request
        // starts.
        listener.setShow(false);
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi().getAdPage(), listener, "/resource/yindaoye", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

}

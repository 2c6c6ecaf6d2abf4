/*
 * Lets a user request an SMS verification code for a work number and then submit that number with
 * the code. When the user has finished a step, the presenter calls back into this view:
 * showSuccessToast after the code request, successResetPwd after the submit. initData must run
 * first, because it binds the views and creates the presenter that onClick uses. While a code
 * request is in flight, the code button stays disabled behind a countdown. A successful submit
 * hands both values to LoginModifyPwdActivity.
 */
package com.fenmero.almightytreasure.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.ForgetPwContract;
import com.fenmero.almightytreasure.presenter.ForgetPwPresenterImpl;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.RxCountDown;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

/**
 * @类描述: 忘记密码的的页面
 */
public class ForgetPwActivity extends BaseActivity implements View.OnClickListener,ForgetPwContract.View {
    private EditText etNo, etMsg;
    private Button btnMsg;
    /**
     * Pattern.matches must match the whole input, so this accepts only strings made entirely of
     * digits, including the empty string. It only chooses the countdown length.
     */
    private String digitsPattern = "[0-9]*";
    /**
     * Accepts only strings made entirely of ASCII letters and digits. The empty string also
     * matches, so both callers check for emptiness before this check.
     */
    private String userCodePattern = "^[A-Za-z0-9]*";
    private ForgetPwPresenterImpl presenter;
    private TextView tvTip;

    @Override
    public void initData() {
        etNo = (EditText) findViewById(R.id.et_no);//工号
        etMsg = (EditText) findViewById(R.id.et_msg);//短信验证码
        btnMsg = (Button) findViewById(R.id.btn_msg);//获取短信验证码
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);//提交
        ImageView back = (ImageView) findViewById(R.id.edit_back_iv);
        tvTip = (TextView) findView(R.id.tv_tip);//错误提示

        back.setOnClickListener(this);
        btnMsg.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        presenter = new ForgetPwPresenterImpl(this,this);

    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // An all-digit work number waits 59, and anything else waits 89. For example, "10086"
        // gives 59 and "ab12" gives 89.
        int count ;
        if (Pattern.matches(digitsPattern,etNo.getText().toString().trim())){
            count = 59;
        }else {
            count = 89;
        }
        // onNext writes each emitted value as seconds on the button. When the value reaches 0, the
        // label and the enabled state that onClick removed are both restored.
        Observable<Long> mObservable = RxCountDown.countdown(count);
        Observer<Long> mObserver = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long value) {
                btnMsg.setText(value + "s");
                if (value == 0) {
                    btnMsg.setText("重新获取");
                    btnMsg.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        mObservable.subscribe(mObserver);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_forget_pw;
    }

    @Override
    public void onClick(View v) {
        // The trimmed value is used only for the format checks. The presenter receives the
        // untrimmed field text.
        String no = etNo.getText().toString().trim();
        switch (v.getId()) {
            case R.id.edit_back_iv:
                finish();
                break;

            case R.id.btn_submit:
                // Emptiness is checked before format, so each case gets its own message.
                if (TextUtils.isEmpty(etMsg.getText().toString())
                        || TextUtils.isEmpty(etNo.getText().toString())) {
                    ToastUtils.showNormalShortToast("工号和短信验证码不能为空");
                    return;
                }
                if (!Pattern.matches(userCodePattern,no)) {
                    ToastUtils.showNormalShortToast("工号只能是数字或字母");
                    return;
                }
                // The raw texts go to the presenter along with the base class's lifecycleSubject.
                // Success arrives later through successResetPwd.
                presenter.submitInfo(etNo.getText().toString(),etMsg.getText().toString(),lifecycleSubject);
                break;

            case R.id.btn_msg:
                // Clears the tip left by the previous request, so a message shown later belongs
                // only to this attempt.
                tvTip.setText("");//清空上一次的错误提示
                if (TextUtils.isEmpty(etNo.getText().toString())) {
                    ToastUtils.showNormalShortToast("工号不能为空");
                    return;
                }
                if (!Pattern.matches(userCodePattern,no)) {
                    ToastUtils.showNormalShortToast("输入的工号格式不正确");
                    return;
                }
                // The button is disabled before the countdown and the request start, which blocks
                // repeat taps. In this class, only the countdown reaching 0 enables it again.
                btnMsg.setEnabled(false);
                startCountDown();
                presenter.getMsg(etNo.getText().toString(),lifecycleSubject);
                break;
        }
    }

    //展示获取短信验证码成功提示
    @Override
    public void showSuccessToast(String msg) {
        // The tip is shown inline rather than as a toast. It stays until the next code request
        // clears it.
        tvTip.setText(msg);
    }

    //重置密码成功
    @Override
    public void successResetPwd(String msg) {
        // LoginModifyPwdActivity receives the work number, the verification code and ISLOGIN set
        // to false.
        Bundle bundle = new Bundle();
        bundle.putString(LoginModifyPwdActivity.USERCODE,etNo.getText().toString());
        bundle.putString(LoginModifyPwdActivity.VALIDCODE,etMsg.getText().toString());
        bundle.putBoolean(LoginModifyPwdActivity.ISLOGIN,false);
        InvokeStartActivityUtils.startActivity(ForgetPwActivity.this, LoginModifyPwdActivity.class,
                bundle, true);
    }
}

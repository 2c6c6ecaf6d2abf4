/*
 * Changes the six-character second password. It has the same fields and buttons as the
 * login-password screen but talks to QuerySecondPwPresenterImpl. onClick checks the three values,
 * encrypts the current and new passwords with 3DES and passes them with the login token to
 * setAgentSecondPw. A success message is shown as a short toast, and showOrHide closes the screen
 * when the presenter asks it to.
 */
package com.fenmero.almightytreasure.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.QuerySecondPwContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.presenter.QuerySecondPwPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.peldevia.utils.DES3;

public class ModifySecondPwdActivity extends BaseActivity implements QuerySecondPwContract.View, View.OnClickListener {

    // 3DES key used to encrypt passwords before sending them
    private static final String DES_KEY = "YOUR_DES3_KEY";

    private QuerySecondPwPresenterImpl presenter;

    private EditText nowPw;
    private EditText newPw;
    private EditText confirmPw;

    /**
     * Taken from UserInfo once in initData; only its token is used here.
     */
    private LoginBean loginBean;
    @Override
    public void initData() {

        nowPw = (EditText) findViewById(R.id.et_now_pw);
        newPw = (EditText) findViewById(R.id.et_new_pw);
        confirmPw = (EditText) findViewById(R.id.et_confirm_pw);

        Button submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);

        ImageView back = (ImageView) findViewById(R.id.edit_back_iv);
        back.setOnClickListener(this);

        presenter = new QuerySecondPwPresenterImpl(this,this);

        loginBean = UserInfo.getInstance().getLoginBean();

    }

    @Override
    public int getChildView() {
        return R.layout.activity_modify_second_pw;
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.edit_back_iv:
                finish();
                break;
            case R.id.btn_submit:
                // Trimmed first, so the length check below counts characters without outer spaces.
                String nowPassword = nowPw.getText().toString().trim();
                String newPassword = newPw.getText().toString().trim();
                String confirmPassword = confirmPw.getText().toString().trim();

                if (TextUtils.isEmpty(nowPassword)) {
                    ToastUtils.showNormalLongToast("密码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showNormalLongToast("新密码和确认密码是必填项");
                    return;
                }

                // All three must be exactly six characters. This test runs before the match test,
                // so "12345" against "123456" gets the length toast, not the mismatch one.
                if (nowPassword.length()!=6||newPassword.length()!=6||confirmPassword.length()!=6) {
                    ToastUtils.showNormalLongToast("密码必须是6位数字");
                    return;
                }

                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showNormalLongToast("两次输入密码不一致");
                    return;
                }

                try {
                    // Current password first, then the new one. If encoding throws, only the trace
                    // is printed and no request goes out.
                    presenter.setAgentSecondPw(
                            DES3.encodeSun(nowPassword,DES_KEY),
                            DES3.encodeSun(newPassword,DES_KEY),
                            loginBean.getToken(),lifecycleSubject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showSuccessToast(String msg) {
        // Success only shows a toast; closing the screen is left to showOrHide.
        ToastUtils.showNormalShortToast(msg);
    }

    @Override
    public void showOrHide(boolean isDismiss, String errorMsg) {
        // errorMsg is not used here. With isDismiss false the screen stays open and keeps the
        // typed values.
        if(isDismiss){
            finish();
        }
    }
}

/*
 * Takes a new password twice, checks it with ModifyPwdctivity.acceptsNewPassword, encrypts it with
 * 3DES and sends it through ModifyUserPresenterImpl, choosing the call from the ISLOGIN extra. The
 * encrypted value is kept in newPwd because showSuccessToast, which the presenter calls on
 * success, stores it and sets the result in login mode before closing.
 */
package com.fenmero.almightytreasure.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.ModifyUserInfoContract;
import com.fenmero.almightytreasure.presenter.ModifyUserPresenterImpl;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.peldevia.utils.DES3;


/**
 * 设置新密码: after the SMS check of ForgetPwActivity (ISLOGIN false, /authority/forgetPwUp, then back to the
 * login form), or when the login answer asks for a new password (ISLOGIN true, /authority/simplePwUp, then
 * RESULT_OK to the screen that started it for request 111).
 */
public class LoginModifyPwdActivity extends BaseActivity implements View.OnClickListener, ModifyUserInfoContract.View {
    /**
     * These are intent extra keys, and callers must use these names; a missing ISLOGIN means the
     * forgot-password path.
     */
    public static final String USERCODE = "USERCODE";
    public static final String VALIDCODE = "VALIDCODE";
    public static final String ISLOGIN = "ISLOGIN";

    // the 3DES key LoginActivity encrypts the login password with
    private static final String DES_KEY = "DES3_KEY_PLACEHOLDER";

    private ModifyUserPresenterImpl modifyUserPresenter;
    private EditText newPw;
    private EditText confirmPw;
    private String userCode;
    private boolean isLogin;
    /**
     * Holds the encrypted password of the last submit, read again in showSuccessToast.
     */
    private String newPwd;

    @Override
    public void initData() {
        userCode = getIntent().getStringExtra(USERCODE);
        isLogin = getIntent().getBooleanExtra(ISLOGIN, false);
        newPw = (EditText) findViewById(R.id.et_new_pw);
        confirmPw = (EditText) findViewById(R.id.et_confirm_pw);
        Button submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);
        ImageView back = (ImageView) findViewById(R.id.edit_back_iv);
        back.setOnClickListener(this);
        modifyUserPresenter = new ModifyUserPresenterImpl(this, this);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_login_modify_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_iv:
                finish();
                break;
            case R.id.btn_submit:
                String newPassword = newPw.getText().toString().trim();
                String confirmPassword = confirmPw.getText().toString().trim();
                // The shared check decides; this screen adds no message of its own when the check
                // refuses.
                if (!ModifyPwdctivity.acceptsNewPassword(newPassword, confirmPassword)) {
                    return;
                }
                try {
                    // newPwd is set before the call, so the success callback saves exactly the
                    // value the server received.
                    newPwd = DES3.encodeSun(newPassword, DES_KEY);
                    if (isLogin) {
                        modifyUserPresenter.ChangePwd(userCode, newPwd, lifecycleSubject);
                    } else {
                        // The forgot-password call also needs the SMS code passed in as VALIDCODE.
                        modifyUserPresenter.forgetPwd(userCode, newPwd, getIntent().getStringExtra(VALIDCODE), lifecycleSubject);
                    }
                } catch (Exception e) {
                    // If encryption fails, the error is only logged, no request is sent and no
                    // message is shown.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showSuccessToast(String msg) {
        ToastUtils.showNormalShortToast(msg);
        // In forgot-password mode nothing is stored and no result is set; the screen only closes.
        if (isLogin) {
            // the gesture login sends the stored password again
            SharePreUtils.setAccountPw(this, newPwd);
            setResult(RESULT_OK);
        }
        finish();
    }
}

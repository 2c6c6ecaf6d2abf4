/*
 * Validates a new second password entered twice and, once it passes, encrypts it with 3DES and
 * hands it to QuerySecondPwPresenterImpl with the login token. Every click except the submit
 * button falls through to ModifySecondPwdActivity's click handling.
 */
package com.fenmero.almightytreasure.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.presenter.QuerySecondPwPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.peldevia.utils.DES3;

/**
 * Sets the first 6-digit second password (SettingActivity opens it when none is set): the twin of
 * ModifySecondPwdActivity without the current password, sent to /authority/userSecChange.
 */
public class AddSecondPwdActivity extends ModifySecondPwdActivity {

    // 3DES key used to encrypt passwords before sending them
    private static final String DES_KEY = "YOUR_DES3_KEY";

    @Override
    public int getChildView() {
        // The layout must carry et_new_pw, et_confirm_pw and btn_submit, which onClick looks up by
        // id.
        return R.layout.activity_add_second_pw;
    }

    @Override
    public void onClick(View v) {
        // Back and all other clicks keep the parent's behavior.
        if (v.getId() != R.id.btn_submit) {
            super.onClick(v);
            return;
        }
        String newPassword = ((EditText) findViewById(R.id.et_new_pw)).getText().toString().trim();
        String confirmPassword = ((EditText) findViewById(R.id.et_confirm_pw)).getText().toString().trim();

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showNormalLongToast("新密码和确认密码是必填项");
            return;
        }

        // Checks run in order, and each stops at its own toast: empty, then length, then match.
        // For example, "12345" entered twice fails on length.
        if (newPassword.length() != 6 || confirmPassword.length() != 6) {
            ToastUtils.showNormalLongToast("密码必须是6位数字");
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showNormalLongToast("两次输入密码不一致");
            return;
        }

        try {
            // The error is only logged, so an encryption or presenter failure leaves the screen
            // with no message.
            new QuerySecondPwPresenterImpl(this, this).addAgentSecondPw(DES3.encodeSun(newPassword, DES_KEY),
                    UserInfo.getInstance().getLoginBean().getToken(), lifecycleSubject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs the forgotten-password path from the login screen: the user code requests an SMS code, the
 * code the server recorded on that user is typed back, a new password is set, and the same login
 * screen then signs in with it. The requests answer asynchronously, so each step waits for its
 * screen to finish before moving on.
 */
package com.fenmero.almightytreasure.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The forgotten password: SMS code, its check, the new password, then a login with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwActivityTest {

    @Before
    public void setUp() {
        Host.freshServer();
        Host.grantAll();
    }

    @Test
    public void anSmsCodeLetsTheUserSetANewPasswordThatThenLogsIn() throws Exception {
        LoginActivity login = LoginActivityTest.start();
        Host.click(login, R.id.tv_forget_pw);
        ForgetPwActivity forget = Host.next(login, ForgetPwActivity.class);
        ((EditText) forget.findViewById(R.id.et_no)).setText("A1001");
        Host.click(forget, R.id.btn_msg);
        TextView tip = forget.findViewById(R.id.tv_tip);
        Host.waitFor("the SMS notice", () -> tip.getText().toString().contains("0001"));
        ((EditText) forget.findViewById(R.id.et_msg)).setText(LoginActivityTest.serverUser("A1001").get("smsCode").getAsString());
        Host.click(forget, R.id.btn_submit);
        // The forget screen finishing is the sign that the server accepted the code; the screen it
        // started next is the new-password form.
        Host.waitFor("the code's check", forget::isFinishing);
        LoginModifyPwdActivity modify = Host.next(forget, LoginModifyPwdActivity.class);
        ((EditText) modify.findViewById(R.id.et_new_pw)).setText("Fresh2024");
        ((EditText) modify.findViewById(R.id.et_confirm_pw)).setText("Fresh2024");
        Host.click(modify, R.id.btn_submit);
        Host.waitFor("the new password", modify::isFinishing);

        assertTrue(!login.isFinishing());
        LoginActivityTest.send(login, "A1001", "Fresh2024");
        // The post-login dialog with tv_cancel appearing is what shows the new password was
        // accepted.
        LoginActivityTest.dialogWith(R.id.tv_cancel);
    }
}

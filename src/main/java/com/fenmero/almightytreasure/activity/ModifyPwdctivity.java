/*
 * Lets a logged-in user change the login password. initData finds the three fields and two
 * buttons, creates the presenter and reads the login bean, whose token goes with the request, from
 * the UserInfo singleton. onClick checks the typed values, encrypts the new and current passwords
 * with 3DES and hands them with the token and lifecycleSubject to the presenter. When the
 * presenter reports success through showSuccessToast, a one-button dialog appears; confirming it
 * wipes the stored password and gesture, calls AppManager's finishAllActivity and opens
 * LoginActivity.
 */
package com.fenmero.almightytreasure.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.contract.ModifyUserInfoContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.presenter.ModifyUserPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AppManager;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;
import com.peldevia.utils.DES3;

import java.util.regex.Pattern;

public class ModifyPwdctivity extends BaseActivity implements View.OnClickListener, ModifyUserInfoContract.View {

    // 3DES key used to encrypt passwords before sending them
    private static final String DES_KEY = "YOUR_DES3_KEY";

    private ModifyUserPresenterImpl modifyUserPresenter;


    private EditText nowPw;
    private EditText newPw;
    private EditText confirmPw;

    /**
     * Read once in initData, so every request from this screen sends the token the bean held at
     * that moment.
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

        modifyUserPresenter = new ModifyUserPresenterImpl(this, this);

        loginBean = UserInfo.getInstance().getLoginBean();

        // Registered with the same AppManager whose finishAllActivity runs after a successful
        // change.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public int getChildView() {
        return R.layout.activity_fix_pw;
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.edit_back_iv:
                finish();
                break;
            case R.id.btn_submit:
                // Values are trimmed, so outer spaces never reach the checks or the server, and a
                // field of only spaces counts as empty.
                String nowPassword = nowPw.getText().toString().trim();
                String newPassword = newPw.getText().toString().trim();
                String confirmPassword = confirmPw.getText().toString().trim();

                if (TextUtils.isEmpty(nowPassword)) {
                    ToastUtils.showNormalLongToast("密码不能为空");
                    return;
                }

                // acceptsNewPassword shows its own toast on refusal, so this branch only has to
                // stop.
                if (!acceptsNewPassword(newPassword, confirmPassword)) {
                    return;
                }

                try {
                    // The new password goes first and the current one second, the reverse of
                    // setAgentSecondPw in ModifySecondPwdActivity. If encoding throws, the trace
                    // is printed, no request is sent and the user sees no message.
                    modifyUserPresenter.modifyPwd(DES3.encodeSun(newPassword, DES_KEY),DES3.encodeSun(nowPassword, DES_KEY),loginBean.getToken(),lifecycleSubject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * The two lookaheads reject a string made only of non-letters or only of non-digits, so at
     * least one ASCII letter and one digit must appear. Characters must lie in 0x21 to 0x7E,
     * printable ASCII without the space, and {8,} sets a minimum of eight with no maximum.
     * Example: "abcdefg1" passes, "abcdefgh" fails the digit lookahead and "abc 1234" fails on the
     * space.
     */
    private static String pattern="^(?![^A-Za-z]+$)(?![^0-9]+$)[\\x21-\\x7e]{8,}$";

    /**
     * The rule for a new login password, typed twice: both given, the same, and letters with digits of
     * at least eight characters. A refusal is toasted.
     */
    static boolean acceptsNewPassword(String newPassword, String confirmPassword) {
        // Checks run in order: empty, mismatch, then format. The first failure wins, so two
        // different short passwords get the mismatch toast, not the format one.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showNormalLongToast("新密码和确认密码是必填项");
            return false;
        }

        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showNormalLongToast("两次输入密码不一致");
            return false;
        }

        // Pattern.matches compiles the expression on each call and must match the whole string,
        // not a part of it.
        if(!Pattern.matches(pattern,newPassword)){
            ToastUtils.showNormalLongToast("密码必须是包含字母和数字八位以上的组合，可包含英文字符");
            return false;
        }
        return true;
    }

    @Override
    public void showSuccessToast(String msg) {
        final NormalDialog dialog = new NormalDialog(this);
        BounceTopEnter bas_in = new BounceTopEnter();
        SlideBottomExit bas_out = new SlideBottomExit();

        dialog.content(msg)
                .btnNum(1)
                .btnText("确 定")
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.superDismiss();
                // The saved (old) password and the gesture that logs in with it are dropped, so the
                // next login sends the new password.
                SharePreUtils.setAccountPw(ModifyPwdctivity.this, "");
                // The gesture entry is overwritten with an empty value kept for 3600 * 24 * 365 =
                // 31,536,000 seconds, one year, rather than removed.
                ACache.get(ModifyPwdctivity.this).put("GesturePassword", "", 3600 * 24 * 365);
                AppManager.getAppManager().finishAllActivity();
                InvokeStartActivityUtils.startActivity(ModifyPwdctivity.this, LoginActivity.class,null,true);
            }
        });
    }

}

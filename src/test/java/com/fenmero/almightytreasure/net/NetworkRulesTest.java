/*
 * Calls two presenters directly against the server that Host starts fresh before each test, with
 * minimal views, to check how a response is handled. A success code hands the server's message to
 * the view. Another code, including the one for an unknown token, shows the server's own message
 * as a toast. In that case the view's success callback and its network-error callback,
 * respectively, must not run. The lifecycle subject is passed to each request and nothing is
 * emitted on it.
 */
package com.fenmero.almightytreasure.net;

import android.app.Activity;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.contract.DeviceContract;
import com.fenmero.almightytreasure.contract.ForgetPwContract;
import com.fenmero.almightytreasure.model.bean.Device;
import com.fenmero.almightytreasure.presenter.DevicePresenterImpl;
import com.fenmero.almightytreasure.presenter.ForgetPwPresenterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The envelope rules every presenter rests on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    private Activity activity;
    private final PublishSubject<ActivityLifeCycleEvent> lifecycle = PublishSubject.create();
    /**
     * What the view's showSuccessToast received, null until then; netError records whether the
     * view's netError ran.
     */
    private String shown;
    private boolean netError;

    @Before
    public void setUp() {
        Host.freshServer();
        // A plain Activity serves as the presenters' context.
        activity = Robolectric.setupActivity(Activity.class);
    }

    private ForgetPwContract.View forgetView() {
        return new ForgetPwContract.View() {
            @Override
            public void showSuccessToast(String s) {
                shown = s;
            }

            @Override
            public void successResetPwd(String s) {
            }
        };
    }

    @Test
    public void successUnwrapsDataAndAnotherCodeShowsTheServersMessage() {
        ForgetPwPresenterImpl presenter = new ForgetPwPresenterImpl(activity, forgetView());
        presenter.getMsg("A1001", lifecycle);
        Host.waitFor("the SMS answer", () -> shown != null);
        // shown doubles as the assertion message, so a mismatch prints what arrived.
        assertTrue(shown, shown.contains("验证码已发送"));

        // Cleared so the check below proves the second call never reached the view.
        shown = null;
        presenter.getMsg("NOBODY", lifecycle);
        // An unknown user code gets an error code back, so the server's message appears as a toast
        // instead.
        Host.waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shown);
    }

    @Test
    public void anUnknownTokenIsRefusedWithTheServersMessage() {
        new DevicePresenterImpl(activity, new DeviceContract.View() {
            @Override
            public void showSuccess(List<Device> deviceList) {
            }

            @Override
            public void netError() {
                netError = true;
            }
        }).getDeviceInfo("no-such-token", "A1001", lifecycle);
        // The refusal must arrive as a toast with the server's text, not as a network error.
        Host.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(netError);
    }
}

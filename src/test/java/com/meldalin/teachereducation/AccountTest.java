/*
 * Robolectric tests of the account screens against the backend that AppTest starts. They cover
 * password and SMS login, the captcha check, binding a phone to a third-party login, and resetting
 * or changing a password. Each test drives real views through type and click; click idles the main
 * looper, so the network answer has arrived before the assertions. Outcomes are read from toasts,
 * the USER preferences, the next started intent, and direct login calls or store lookups on the
 * server.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.activity.ForgetPasswordActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.activity.LoginBindPhoneActivity;
import com.meldalin.teachereducation.activity.RestPasswordActivity;
import com.meldalin.teachereducation.activity.SetNewPasswordActivity;
import com.meldalin.teachereducation.activity.WebCustomActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    /** Fills the captcha dialog that tv_code opens and sends it; returns the SMS code the server logged. */
    private static String requestSmsCode(Activity activity, String imgUrl, String mobile) throws Exception {
        click(activity, R.id.tv_code);
        // tv_code opens the captcha dialog, so the latest dialog is that one.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        ((android.widget.EditText) shown.findViewById(R.id.et_code)).setText(solveCaptcha(imgUrl));
        click(shown.findViewById(R.id.tv_up));
        // Only the end of the toast is fixed.
        assertTrue(toast().endsWith("发送中"));
        // The last code logged for this number, or null if none was sent.
        return smsFromLog(mobile);
    }

    @Test
    public void passwordLoginStoresTokenAndCloses() {
        LoginActivity activity = launch(LoginActivity.class);
        // Switches the screen to its password form, whose fields are et_pw_phone and et_pw_pass.
        click(activity, R.id.tv_go_pwlogin);
        type(activity, R.id.et_pw_phone, "13800000001");
        type(activity, R.id.et_pw_pass, "123456");
        click(activity, R.id.cbox_agreement);
        click(activity, R.id.tv_pw_login);

        assertTrue(activity.isFinishing());
        assertFalse(token().isEmpty());
        // The stored account is "student1", not the typed phone number.
        assertEquals("student1", SPUtils.get(app(), "account", "", USER));
        // getToken returns the raw token with a "Bearer " prefix; for a token "abc" it is "Bearer
        // abc".
        assertEquals("Bearer " + token(), SPUtils.getToken(app()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = launch(LoginActivity.class);
        click(activity, R.id.tv_go_pwlogin);
        type(activity, R.id.et_pw_phone, "13800000001");
        type(activity, R.id.et_pw_pass, "wrong-password");
        click(activity, R.id.cbox_agreement);
        click(activity, R.id.tv_pw_login);

        // The server's message is shown as the toast text, and nothing is stored.
        assertEquals("账号或密码错误", toast());
        assertFalse(activity.isFinishing());
        assertTrue(token().isEmpty());
    }

    @Test
    public void smsLoginAfterCaptcha() throws Exception {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_phone, "13700000011");
        // getImgUrl gives the captcha image address, whose "key" parameter identifies the answer.
        String sms = requestSmsCode(activity, activity.getImgUrl(), "13700000011");
        assertNotNull(sms);
        type(activity, R.id.et_pass, sms);
        click(activity, R.id.cbox_agreement);
        click(activity, R.id.tv_login);

        assertTrue(activity.isFinishing());
        // After SMS login, the stored account is the mobile itself.
        assertEquals("13700000011", SPUtils.get(app(), "account", "", USER));
    }

    @Test
    public void wrongCaptchaAnswerSendsNoSms() throws Exception {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity, R.id.et_phone, "13700000012");
        click(activity, R.id.tv_code);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The image is fetched so the server has drawn a captcha for this key; its answer is
        // dropped and the wrong text "no" is typed instead.
        solveCaptcha(activity.getImgUrl());
        ((android.widget.EditText) dialog.findViewById(R.id.et_code)).setText("no");
        click(dialog.findViewById(R.id.tv_up));

        assertEquals("图形验证码错误", toast());
        // No SMS log line exists for this number.
        assertEquals(null, smsFromLog("13700000012"));
    }

    @Test
    public void unboundWechatIdBindsPhoneThenLogsIn() throws Exception {
        // Makes the share SDK report this openid as the authorization result. It is reset right
        // after the click so later tests see no fake login.
        UMShareAPI.setTestAuthorization(Collections.singletonMap("openid", "wx-openid-new"));
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.cbox_agreement);
        click(login, R.id.iv_wechat);
        UMShareAPI.setTestAuthorization(null);

        // An unknown openid leads to the bind screen, carrying the id as "thirdId", and the login
        // screen closes.
        Intent next = nextStarted(login);
        assertEquals(LoginBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-openid-new", next.getStringExtra("thirdId"));
        assertTrue(login.isFinishing());

        LoginBindPhoneActivity bind = launch(LoginBindPhoneActivity.class, next);
        type(bind, R.id.et_phone, "13700000013");
        String sms = requestSmsCode(bind, bind.getImgUrl(), "13700000013");
        type(bind, R.id.et_pass, sms);
        click(bind, R.id.tv_login);

        assertTrue(bind.isFinishing());
        assertFalse(token().isEmpty());
        // The server store now links the openid to the bound mobile.
        assertEquals("13700000013", SERVER.store().userByThirdId("wx-openid-new").mobile);
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        newUser("13700000014");
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13700000014");
        // This screen takes the captcha answer in a field rather than a dialog; tv_next then sends
        // the SMS code read below.
        type(forget, R.id.et_verify_code, solveCaptcha(forget.getImgUrl()));
        click(forget, R.id.tv_next);

        Intent next = nextStarted(forget);
        assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());
        SetNewPasswordActivity set = launch(SetNewPasswordActivity.class, next);
        type(set, R.id.et_code, smsFromLog("13700000014"));
        type(set, R.id.et_new_password1, "newpass1");
        type(set, R.id.et_new_password2, "newpass1");
        click(set, R.id.tv_next);

        // RESULT_OK tells the caller the password was replaced.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        assertTrue(passwordLogin("13700000014", "newpass1").isIsSuccess());
        // The old password 123456 from newUser no longer works.
        assertFalse(passwordLogin("13700000014", "123456").isIsSuccess());
    }

    @Test
    public void changePasswordChecksOldOne() {
        newUser("13700000015");
        // The stored token authorizes the change-password call.
        logIn("13700000015");

        RestPasswordActivity activity = launch(RestPasswordActivity.class);
        type(activity, R.id.et_old_password, "bad-old");
        type(activity, R.id.et_new_password1, "changed1");
        type(activity, R.id.et_new_password2, "changed1");
        click(activity, R.id.tv_next);
        assertEquals("原密码错误", toast());

        // The same screen stays open after the refusal; only the old password is corrected, and
        // the new ones typed before are reused.
        type(activity, R.id.et_old_password, "123456");
        click(activity, R.id.tv_next);
        assertEquals("密码修改成功", toast());
        assertTrue(activity.isFinishing());
        assertTrue(passwordLogin("13700000015", "changed1").isIsSuccess());
    }

    @Test
    public void agreementPageOpens() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_user_agreement);
        Intent next = nextStarted(login);
        WebCustomActivity web = launch(WebCustomActivity.class, next);

        WebView webView = web.findViewById(R.id.webview);
        // The agreement is a bundled asset page, not a server page.
        assertEquals("file:///android_asset/userdeal.html", shadowOf(webView).getLastLoadedUrl());
    }
}

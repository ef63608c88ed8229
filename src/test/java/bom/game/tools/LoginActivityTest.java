/*
 * Robolectric tests of LoginActivity after TestSupport.server(). They cover email login and its
 * restore at app start, sending codes, registering, resetting a password, showing and hiding the
 * password, and QQ login. Each test builds a fresh activity. tv_reg_login and tv_password_login
 * switch the form into register or reset mode, and bt_send submits whichever mode is showing.
 * Codes are read back from the server, so no real mail is needed.
 */
package bom.game.tools;

import static bom.game.tools.TestSupport.server;
import static bom.game.tools.TestSupport.waitFor;
import static bom.game.tools.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import bom.game.tools.activity.normal.LoginActivity;
import bom.game.tools.util.StringUtils;

import com.tencent.mmkv.MMKV;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server();
        // setup() takes the activity through create, start and resume so that its views can be
        // clicked.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Types the address, asks for a code, waits for the sent toast, then returns the code the
     * server recorded for that address.
     */
    private String sendCode(String email) throws Exception {
        type(R.id.ed_user, email);
        click(R.id.tv_send_code);
        waitForToast("验证码已发送");
        return server().lastCode(email);
    }

    /** Login is kept in Common and MMKV, the screen closes, and the next start restores it. */
    @Test
    public void loginIsKeptAndRestored() throws Exception {
        String email = TestSupport.newEmail();
        // The account is registered directly with the MD5 hex of secret1; typing the plain secret1
        // later must log in.
        TestSupport.register(email, StringUtils.MD5Encryption("secret1"));
        // With both fields empty the submit is refused.
        click(R.id.bt_send);
        waitForToast("未输入邮箱账号或密码");
        type(R.id.ed_user, email);
        type(R.id.ed_password, "wrong");
        click(R.id.bt_send);
        waitForToast("密码错误");
        type(R.id.ed_password, "secret1");
        click(R.id.bt_send);
        // A successful login closes the screen.
        waitFor(activity::isFinishing);
        assertTrue(MMKV.defaultMMKV().decodeBool("is_login", false));
        // The in-memory login is cleared and App.onCreate runs again, so login, nick and token
        // must come back from MMKV.
        Common.getInstance().setLogin(false);
        Common.getInstance().setToken(null);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(Common.getInstance().isLogin());
        assertEquals(email.substring(0, email.indexOf('@')), Common.getInstance().getNick());
        assertEquals(MMKV.defaultMMKV().decodeString("login_token", null), Common.getInstance().getToken());
    }

    /** A code is sent to a valid address and the countdown starts. */
    @Test
    public void sendCodeChecksTheAddress() throws Exception {
        // Switches to register mode, where the send-code control is checked.
        click(R.id.tv_reg_login);
        click(R.id.tv_send_code);
        waitForToast("请输入邮箱");
        type(R.id.ed_user, "not-an-address");
        click(R.id.tv_send_code);
        waitForToast("邮箱地址不正确");
        sendCode(TestSupport.newEmail());
        TextView countdown = activity.findViewById(R.id.tv_send_code);
        // The first tick may already have passed, so 60s or 59s are both accepted.
        waitFor(() -> countdown.getText().toString().matches("(60|59)s")); // the countdown runs on its own thread
    }

    /** Registering needs the code; with it the account exists and logs in. */
    @Test
    public void registerWithCode() throws Exception {
        click(R.id.tv_reg_login);
        String email = TestSupport.newEmail();
        String code = sendCode(email);
        type(R.id.ed_password, "secret2");
        click(R.id.bt_send);
        waitForToast("未输入验证码");
        type(R.id.ed_code, code);
        click(R.id.bt_send);
        waitForToast("注册成功");
        // After registering the form is back in login mode with the same fields, so the next
        // submit logs in.
        assertFalse(activity.findViewById(R.id.tv_reg_login).isSelected()); // back to login
        click(R.id.bt_send);
        waitFor(activity::isFinishing);
        assertTrue(Common.getInstance().isLogin());
    }

    /** A new password through the code, then login with it. */
    @Test
    public void findPasswordThenLogin() throws Exception {
        String email = TestSupport.newEmail();
        TestSupport.register(email, StringUtils.MD5Encryption("old"));
        // Switches to reset mode; the code and the new password are submitted together.
        click(R.id.tv_password_login);
        type(R.id.ed_code, sendCode(email));
        type(R.id.ed_password, "new");
        click(R.id.bt_send);
        waitForToast("密码已重置");
        // The same fields are now submitted as a login with the new password.
        click(R.id.bt_send);
        waitFor(activity::isFinishing);
        assertTrue(Common.getInstance().isLogin());
    }

    /** The eye shows, then hides the password. */
    @Test
    public void showAndHidePassword() {
        EditText password = activity.findViewById(R.id.ed_password);
        // The first tap shows the password and the second hides it again.
        click(R.id.iv_hide_show);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(R.id.iv_hide_show);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** QQ login through the QQ SDK stand-in, answered as the QQ app would answer. */
    @Test
    public void qqLogin() throws Exception {
        answerQqLogin(activity, R.id.iv_qq_login, "openid-" + TestSupport.newEmail(), "QQ Nick");
        waitFor(activity::isFinishing);
        assertTrue(Common.getInstance().isLogin());
        assertEquals("QQ Nick", Common.getInstance().getNick());
        assertEquals("QQ Nick", MMKV.defaultMMKV().decodeString("login_nick", null));
    }

    /**
     * Builds a successful QQ answer (ret 0) with the given openid and nickname, a token, an expiry
     * and an empty avatar.
     */
    static void answerQqLogin(Activity activity, int button, String openid, String nick) throws Exception {
        answerQq(activity, button, new JSONObject().put("ret", 0).put("openid", openid).put("access_token", "qq-token")
                .put("expires_in", "7776000").put("nickname", nick).put("figureurl_qq_2", ""));
    }

    /** Taps the QQ button, then gives the activity the QQ app's login answer. */
    static void answerQq(Activity activity, int button, JSONObject answer) throws Exception {
        // Registers an activity for Tencent.ACTION_LOGIN so that the login intent resolves to a QQ
        // app package.
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.LoginActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Tencent.ACTION_LOGIN), qq);
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The login must have been started for a result with request code 11101.
        assertEquals(11101, started.requestCode);
        // Delivers RESULT_OK with the JSON answer in the key_response extra, to the intent that
        // was started.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("key_response", answer.toString()));
    }
}

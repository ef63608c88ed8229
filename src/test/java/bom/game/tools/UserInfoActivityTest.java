/*
 * Tests UserInfoActivity against the web API server that TestSupport starts once. The tests cover
 * showing the nick and bind states from user_info, binding an email through LoginActivity in bind
 * mode, binding QQ through LoginActivityTest's answer helpers, and logging out. Login state lives
 * in the Common singleton, set either directly or by TestSupport.login. After each bind, the
 * server's own user_info answer confirms the change.
 */
package bom.game.tools;

import static bom.game.tools.TestSupport.call;
import static bom.game.tools.TestSupport.server;
import static bom.game.tools.TestSupport.waitFor;
import static bom.game.tools.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import bom.game.tools.activity.normal.LoginActivity;
import bom.game.tools.activity.normal.UserInfoActivity;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the shared server or reuses it; every test calls the API before opening the
        // screen.
        server();
    }

    private static UserInfoActivity open() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The nick is filled in only when user_info answers, so an empty nick means the screen has
        // not loaded yet.
        waitFor(() -> text(activity, R.id.tv_nick).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Nick and bind states come from user_info. */
    @Test
    public void showsUserInfo() throws Exception {
        String email = TestSupport.login(false);
        UserInfoActivity activity = open();
        assertEquals(email.substring(0, email.indexOf('@')), text(activity, R.id.tv_nick));
        assertEquals("已绑定", text(activity, R.id.tv_email_bind_status));
        assertEquals("未绑定", text(activity, R.id.tv_qq_bind_status));
    }

    /** A QQ account binds an email through LoginActivity in bind mode. */
    @Test
    public void bindEmail() throws Exception {
        // An account from qq_login_reg has no email, so its token goes into Common directly rather
        // than through TestSupport.login.
        JSONObject qq = call("qq_login_reg", "account", "openid-" + TestSupport.newEmail(), "voucher", "t", "nick", "Q", "head", "");
        Common.getInstance().setLogin(true);
        Common.getInstance().setToken(qq.getString("token"));
        UserInfoActivity activity = open();
        assertEquals("未绑定", text(activity, R.id.tv_email_bind_status));
        activity.findViewById(R.id.tv_email_bind_status).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The bind extra puts LoginActivity in bind mode; the same intent builds LoginActivity
        // below and later carries its result back.
        assertTrue(bind.getBooleanExtra("bind", false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, bind).setup().get();
        String email = TestSupport.newEmail();
        ((EditText) login.findViewById(R.id.ed_user)).setText(email);
        login.findViewById(R.id.tv_send_code).performClick();
        waitForToast("验证码已发送");
        ((EditText) login.findViewById(R.id.ed_code)).setText(server().lastCode(email));
        ((EditText) login.findViewById(R.id.ed_password)).setText("pw");
        login.findViewById(R.id.bt_send).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The two activities were built separately, so the result is delivered by hand.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, new Intent());
        assertEquals("已绑定", text(activity, R.id.tv_email_bind_status));
        assertTrue(call("user_info", "token", qq.getString("token")).getJSONObject("data").getBoolean("email_bind_status"));
    }

    /** An email account binds QQ through the QQ SDK stand-in; a failed QQ login closes the loading sheet. */
    @Test
    public void bindQq() throws Exception {
        TestSupport.login(false);
        UserInfoActivity activity = open();
        // The answer carries ret 100030, so the QQ login fails; the toast shows the code, and the
        // loading dialog must be closed.
        LoginActivityTest.answerQq(activity, R.id.tv_qq_bind_status, new JSONObject().put("ret", 100030));
        waitForToast("QQ登录失败：100030");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second try with a fresh openid succeeds and binds it to the logged-in email account.
        LoginActivityTest.answerQqLogin(activity, R.id.tv_qq_bind_status, "openid-" + TestSupport.newEmail(), "Q");
        waitForToast("绑定成功");
        assertEquals("已绑定", text(activity, R.id.tv_qq_bind_status));
        assertTrue(call("user_info", "token", Common.getInstance().getToken()).getJSONObject("data").getBoolean("qq_bind_status"));
    }

    /** Logging out clears Common and MMKV; the next start is logged out. */
    @Test
    public void logOut() throws Exception {
        TestSupport.login(false);
        // Puts a saved login into MMKV, so the later App.onCreate has one to restore unless logout
        // removed it.
        MMKV.defaultMMKV().encode("is_login", true);
        MMKV.defaultMMKV().encode("login_token", Common.getInstance().getToken());
        UserInfoActivity activity = open();
        activity.findViewById(R.id.bt_out).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(Common.getInstance().isLogin());
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertFalse(Common.getInstance().isLogin());
        assertEquals(null, Common.getInstance().getToken());
    }
}

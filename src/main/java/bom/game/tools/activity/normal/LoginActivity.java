/*
 * Drives a sign-in screen with four flows: email login, email registration, password recovery, and
 * QQ login. A bind mode, chosen by an intent extra, hides QQ and locks the screen into
 * registration. Each flow sends a WebApi request built in onSetParameter and reacts in onRequest
 * or onRequestError. The selected state of tvRegLogin and tvPasswordLogin records which form is
 * showing, and btSend reads it to pick the request. Successful logins go through loginSuccess,
 * which stores the session in Common and MMKV and then closes the screen.
 */
package bom.game.tools.activity.normal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.core.content.ContextCompat;

import bom.game.tools.Common;
import bom.game.tools.R;
import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.databinding.ActivityLoginBinding;
import bom.game.tools.util.StringUtils;
import bom.game.tools.util.WebApi;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen hosting the login, registration, recovery and QQ sign-in flows; almost all of its wiring
 * is set up in onCreate.
 */
public class LoginActivity extends BaseAppCompatActivity {
    /**
     * View binding inflated in onCreate; every listener and callback reaches the views through it.
     */
    private ActivityLoginBinding mBinding;

    /**
     * Assigned only when the screen is not in bind mode, so it stays null while binding.
     */
    private Tencent mTencent;
    /**
     * QQ login callback, created together with mTencent and also handed to
     * Tencent.onActivityResultData when the login result comes back.
     */
    private IUiListener mIUiListener;

    /**
     * True when the caller asked to attach an email account. In that case QQ login is hidden, the
     * form is locked to registration, and the result is reported back with setResult.
     */
    private boolean bindEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // A missing "bind" extra defaults to false, which gives the normal login screen.
        bindEmail = getIntent().getBooleanExtra("bind", false);
        if (!bindEmail) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), getPackageName() + ".fileprovider");
            // Handles the QQ login result in stages: it checks ret, stores openid and token on
            // mTencent, fetches the profile, and then registers or logs in through qq_login_reg.
            mIUiListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // The dialog is created only once authorization has finished. Every later
                    // branch dismisses it, on success, server error, JSON error and cancel alike.
                    BottomSheetDialog bottomSheetDialog = loadDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(o));
                        // A ret of 0 means authorization succeeded. Any other value is shown in
                        // the failure message, for example "QQ登录失败：" followed by the number.
                        if (jsonObject.getInt("ret") == 0) {
                            final String openid = jsonObject.getString("openid");
                            final String access_token = jsonObject.getString("access_token");
                            // The openid and token must be set on mTencent before getQQToken,
                            // because UserInfo is built from that token.
                            mTencent.setOpenId(openid);
                            mTencent.setAccessToken(access_token, jsonObject.getString("expires_in"));
                            QQToken qqToken = mTencent.getQQToken();
                            UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
                            userInfo.getUserInfo(new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(String.valueOf(o));
                                        String nick = jsonObject.getString("nickname");
                                        String head = jsonObject.getString("figureurl_qq_2");
                                        // The QQ openid and access token are sent as account and
                                        // voucher, so the server registers a new user or logs in
                                        // an existing one in a single request.
                                        WebApi.send("qq_login_reg", new WebApi.onWebApiListener() {
                                            @Override
                                            public void onSetParameter(TreeMap<String, String> parameter) {
                                                parameter.put("account", openid);
                                                parameter.put("voucher", access_token);
                                                parameter.put("nick", nick);
                                                parameter.put("head", head);
                                            }

                                            @Override
                                            public void onRequest(JSONObject jsonObject) throws JSONException {
                                                // Skips the dismiss once the activity is finishing
                                                // or destroyed, because the reply can arrive after
                                                // the screen has closed.
                                                if (!isFinishing() && !isDestroyed()) {
                                                    bottomSheetDialog.dismiss();
                                                }
                                                // Code 0 starts loginSuccess, which finishes the
                                                // activity. The server message on the next line is
                                                // passed to tw whether or not the login succeeded.
                                                if (jsonObject.getInt("code") == 0) {
                                                    String loginNick = jsonObject.getString("nick");
                                                    String loginHead = jsonObject.getString("head");
                                                    String loginToken = jsonObject.getString("token");
                                                    loginSuccess(loginNick, loginHead, loginToken);
                                                }
                                                tw(jsonObject.getString("msg"));
                                            }

                                            @Override
                                            public void onRequestError(String error) {
                                                if (!isFinishing() && !isDestroyed()) {
                                                    bottomSheetDialog.dismiss();
                                                }
                                                tw(error);
                                            }
                                        });
                                    } catch (JSONException e) {
                                        // Covers a profile reply that lacks nickname or
                                        // figureurl_qq_2, or a server reply whose fields fail to
                                        // parse.
                                        if (!isFinishing() && !isDestroyed()) {
                                            bottomSheetDialog.dismiss();
                                        }
                                        tw(e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    if (!isFinishing() && !isDestroyed()) {
                                        bottomSheetDialog.dismiss();
                                    }
                                    tw(uiError.errorMessage);
                                }

                                @Override
                                public void onCancel() {
                                    if (!isFinishing() && !isDestroyed()) {
                                        bottomSheetDialog.dismiss();
                                    }
                                    tw("获取QQ用户信息失败");
                                }

                                @Override
                                public void onWarning(int i) {
                                    if (!isFinishing() && !isDestroyed()) {
                                        bottomSheetDialog.dismiss();
                                    }
                                    tw("未知错误" + i);
                                }
                            });
                        } else {
                            // This branch runs inside the authorization callback itself, so the
                            // dismiss has no finishing or destroyed guard, unlike the nested
                            // callbacks.
                            bottomSheetDialog.dismiss();
                            tw("QQ登录失败：" + jsonObject.getInt("ret"));
                        }
                    } catch (JSONException e) {
                        bottomSheetDialog.dismiss();
                        tw(e.getMessage());
                    }
                }

                // No dialog exists yet at this stage, so the error, cancel and warning callbacks
                // only pass a message to tw.
                @Override
                public void onError(UiError uiError) {
                    tw(uiError.errorMessage);
                }

                @Override
                public void onCancel() {
                    tw("取消QQ登录");
                }

                @Override
                public void onWarning(int i) {
                    tw("未知错误：" + i);
                }
            };

            mBinding.ivQqLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the "all" scope and sends the result to mIUiListener. mTencent is
                    // non-null here because this listener is only set up outside bind mode.
                    mTencent.login(LoginActivity.this, "all", mIUiListener);
                }
            });
            mBinding.tvOtherLogin.setVisibility(View.VISIBLE);
            mBinding.cvRecommendQq.setVisibility(View.VISIBLE);
        } else {
            mBinding.ivQqLogin.setVisibility(View.GONE);
            mBinding.tvOtherLogin.setVisibility(View.GONE);
            mBinding.cvRecommendQq.setVisibility(View.GONE);
        }

        // In bind mode a RESULT_CANCELED result is set before finishing, so the caller can tell a
        // back press from a successful bind.
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindEmail) {
                    setResult(RESULT_CANCELED, new Intent());
                }
                finish();
            }
        });

        // 点击显示/隐藏密码
        mBinding.ivHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state records whether the password is currently shown. Each tap
                // swaps the transformation method and the icon, and flips the flag.
                if (mBinding.ivHideShow.isSelected()) {
                    mBinding.edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                    mBinding.ivHideShow.setSelected(false);
                    mBinding.ivHideShow.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.ic_hide));
                } else {
                    mBinding.edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                    mBinding.ivHideShow.setSelected(true);
                    mBinding.ivHideShow.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.ic_show));
                }
            }
        });

        // 切换老用户登录/新用户注册按钮
        mBinding.tvRegLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the registration form: the code row is visible and the
                // forgot-password link is hidden. Hiding the other toggle keeps registration and
                // recovery from being on at the same time.
                if (mBinding.tvRegLogin.isSelected()) {
                    mBinding.tvTitle.setText("嘿！\n赶紧登录吧！");
                    mBinding.linCode.setVisibility(View.GONE);
                    mBinding.vCode.setVisibility(View.GONE);
                    mBinding.tvRegLogin.setText("新用户注册");
                    mBinding.tvPasswordLogin.setVisibility(View.VISIBLE);
                    mBinding.btSend.setText("登录");
                    mBinding.tvRegLogin.setSelected(false);
                } else {
                    mBinding.tvTitle.setText("嘿！\n赶紧注册吧！");
                    mBinding.linCode.setVisibility(View.VISIBLE);
                    mBinding.vCode.setVisibility(View.VISIBLE);
                    mBinding.tvRegLogin.setText("老用户登录");
                    mBinding.tvPasswordLogin.setVisibility(View.GONE);
                    mBinding.btSend.setText("注册");
                    mBinding.tvRegLogin.setSelected(true);
                }
            }
        });

        // 忘记密码按钮
        mBinding.tvPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the recovery form: the code row is visible, the password field
                // asks for a new password, and the register toggle is hidden.
                if (mBinding.tvPasswordLogin.isSelected()) {
                    mBinding.tvTitle.setText("嘿！\n赶紧登录吧！");
                    mBinding.linCode.setVisibility(View.GONE);
                    mBinding.vCode.setVisibility(View.GONE);
                    mBinding.edPassword.setHint("密码");
                    mBinding.tvPasswordLogin.setText("忘记密码？");
                    mBinding.tvRegLogin.setVisibility(View.VISIBLE);
                    mBinding.btSend.setText("登录");
                    mBinding.tvPasswordLogin.setSelected(false);
                } else {
                    mBinding.tvTitle.setText("嘿！\n赶紧找回吧！");
                    mBinding.linCode.setVisibility(View.VISIBLE);
                    mBinding.vCode.setVisibility(View.VISIBLE);
                    mBinding.edPassword.setHint("新密码");
                    mBinding.tvPasswordLogin.setText("想起来了？");
                    mBinding.tvRegLogin.setVisibility(View.GONE);
                    mBinding.btSend.setText("找回");
                    mBinding.tvPasswordLogin.setSelected(true);
                }
            }
        });

        // 登录/注册/找回密码按钮
        mBinding.btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account and password are checked before anything else. Registration is tested
                // before recovery, and when neither toggle is selected the click means a plain
                // login.
                String account = mBinding.edUser.getText().toString();
                String voucher = mBinding.edPassword.getText().toString();
                String code = mBinding.edCode.getText().toString();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(voucher)) {
                    if (mBinding.tvRegLogin.isSelected()) { // 注册
                        if (!TextUtils.isEmpty(code)) {
                            // In bind mode registration goes to bindRegister, which also sends the
                            // current session token.
                            if (bindEmail) {
                                bindRegister(account, voucher, code);
                            } else {
                                register(account, voucher, code);
                            }
                        } else {
                            tw("未输入验证码");
                        }
                    } else if (mBinding.tvPasswordLogin.isSelected()) { // 找回
                        if (!TextUtils.isEmpty(code)) {
                            retrieve(account, voucher, code);
                        } else {
                            tw("未输入验证码");
                        }
                    } else { // 登录
                        login(account, voucher);
                    }
                } else {
                    tw("未输入邮箱账号或密码");
                }
            }
        });

        // 发送验证按钮
        mBinding.tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as a lock. While the countdown shows "59s" and so on, the text
                // no longer equals "发送验证码", so taps are ignored until verCodeTime puts the text
                // back.
                if (mBinding.tvSendCode.getText().toString().equals("发送验证码")) {
                    String account = mBinding.edUser.getText().toString();
                    if (!TextUtils.isEmpty(account)) {
                        // The email format is checked locally before a request is sent, and a bad
                        // address produces "邮箱地址不正确" instead.
                        if (StringUtils.isValidEmail(account)) {
                            BottomSheetDialog bottomSheetDialog = loadDialog();
                            WebApi.send("send_ver_code", new WebApi.onWebApiListener() {
                                @Override
                                public void onSetParameter(TreeMap<String, String> parameter) {
                                    parameter.put("account", account);
                                    // isReg is sent only from the registration form. A code
                                    // requested from the recovery form goes without the flag.
                                    if (mBinding.tvRegLogin.isSelected()) {
                                        parameter.put("isReg", "1");
                                    }
                                }

                                @Override
                                public void onRequest(JSONObject jsonObject) throws JSONException {
                                    // The countdown starts only when the server accepts the
                                    // request. On failure the button stays usable at once.
                                    if (jsonObject.getInt("code") == 0) {
                                        verCodeTime();
                                    }
                                    tw(jsonObject.getString("msg"));
                                    if (!isFinishing() && !isDestroyed()) {
                                        bottomSheetDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onRequestError(String error) {
                                    tw(error);
                                    if (!isFinishing() && !isDestroyed()) {
                                        bottomSheetDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            tw("邮箱地址不正确");
                        }
                    } else {
                        tw("请输入邮箱");
                    }
                }
            }
        });

        // Must run after the tvRegLogin listener is set, otherwise callOnClick would have nothing
        // to invoke. It switches to the registration form and then hides the toggle so the user
        // cannot leave it.
        if (bindEmail) {
            mBinding.tvRegLogin.callOnClick();
            mBinding.tvRegLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches an email account to the session held in Common. On code 0 it returns RESULT_OK to
     * the caller and closes the screen. No loading dialog is shown for this request.
     */
    private void bindRegister(final String account, final String voucher, final String code) {
        WebApi.send("bind_register", new WebApi.onWebApiListener() {
            @Override
            public void onSetParameter(TreeMap<String, String> parameter) {
                parameter.put("account", account);
                // The password goes through StringUtils.MD5Encryption here, as in login, register
                // and retrieve, so every request carries the value in the same form.
                parameter.put("voucher", StringUtils.MD5Encryption(voucher));
                parameter.put("code", code);
                parameter.put("token", Common.getInstance().getToken());
            }

            @Override
            public void onRequest(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("code") == 0) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                tw(jsonObject.getString("msg"));
            }

            @Override
            public void onRequestError(String error) {
                tw(error);
            }
        });
    }

    /**
     * Sets a new password for the account, using the emailed code.
     */
    private void retrieve(final String account, final String voucher, final String code) {
        WebApi.send("retrieve", new WebApi.onWebApiListener() {
            @Override
            public void onSetParameter(TreeMap<String, String> parameter) {
                parameter.put("account", account);
                parameter.put("voucher", StringUtils.MD5Encryption(voucher));
                parameter.put("code", code);
            }

            @Override
            public void onRequest(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("code") == 0) {
                    // tvPasswordLogin is selected while in recovery mode, so this programmatic
                    // click switches the form back to login once the reset succeeds.
                    mBinding.tvPasswordLogin.callOnClick();
                }
                tw(jsonObject.getString("msg"));
            }

            @Override
            public void onRequestError(String error) {
                tw(error);
            }
        });
    }

    /**
     * Creates an email account, using the emailed code.
     */
    private void register(final String account, final String voucher, final String code) {
        WebApi.send("register", new WebApi.onWebApiListener() {
            @Override
            public void onSetParameter(TreeMap<String, String> parameter) {
                parameter.put("account", account);
                parameter.put("voucher", StringUtils.MD5Encryption(voucher));
                parameter.put("code", code);
            }

            @Override
            public void onRequest(JSONObject jsonObject) throws JSONException {
                if (jsonObject.getInt("code") == 0) {
                    // Flips the form from registration back to login, so the user can sign in with
                    // the new account on the same screen.
                    mBinding.tvRegLogin.callOnClick();
                }
                tw(jsonObject.getString("msg"));
            }

            @Override
            public void onRequestError(String error) {
                tw(error);
            }
        });
    }

    /**
     * Email login. Only the account and the transformed password are sent, with no verification
     * code.
     */
    private void login(final String account, final String voucher) {
        WebApi.send("login", new WebApi.onWebApiListener() {
            @Override
            public void onSetParameter(TreeMap<String, String> parameter) {
                parameter.put("account", account);
                parameter.put("voucher", StringUtils.MD5Encryption(voucher));
            }

            @Override
            public void onRequest(JSONObject jsonObject) throws JSONException {
                // A reply with code 0 must contain nick, head and token, otherwise getString
                // throws before loginSuccess runs.
                if (jsonObject.getInt("code") == 0) {
                    String nick = jsonObject.getString("nick");
                    String head = jsonObject.getString("head");
                    String token = jsonObject.getString("token");
                    loginSuccess(nick, head, token);
                }
                tw(jsonObject.getString("msg"));
            }

            @Override
            public void onRequestError(String error) {
                tw(error);
            }
        });
    }

    /**
     * Counts down from 60 to 0 on a worker thread and posts each label to the UI thread, one
     * second apart. That is 61 updates: "60s" down to "1s", then "发送验证码" at zero, which unlocks
     * the send button again.
     */
    private void verCodeTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop stops as soon as the activity is destroyed, so no label updates are
                // posted to a closed screen.
                for (int i = 60; i >= 0 && !isDestroyed(); i--) {
                    // The anonymous Runnable needs an effectively final copy, because the loop
                    // variable i keeps changing.
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalI == 0) {
                                mBinding.tvSendCode.setText("发送验证码");
                            } else {
                                mBinding.tvSendCode.setText(finalI + "s");
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the countdown early, and the label keeps whatever
                        // count it last showed.
                        return;
                    }
                }
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录回调请求码
        if (requestCode == 11101) {
            // Passes the QQ login result to the SDK, which delivers it to mIUiListener. Other
            // request codes go only to the superclass.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 登录成功
     *
     * @param nick     用户昵称
     * @param head     用户头像
     * @param newToken webToken
     */
    private void loginSuccess(String nick, String head, String newToken) {
        // Updates the in-memory Common singleton first and then writes the same values to the
        // default MMKV store under the "login_*" and "is_login" keys. Both sources then agree when
        // the screen closes.
        Common common = Common.getInstance();
        common.setLogin(true);
        common.setNick(nick);
        common.setHead(head);
        common.setToken(newToken);

        MMKV kv = MMKV.defaultMMKV();
        kv.encode("login_nick", nick);
        kv.encode("login_head", head);
        kv.encode("login_token", newToken);
        kv.encode("is_login", true);

        // Closes the screen after every login that reaches this method: email, QQ and the
        // qq_login_reg path.
        finish();
    }
}

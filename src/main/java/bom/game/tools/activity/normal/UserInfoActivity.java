/*
 * Shows the signed-in account's profile from the server and lets the user link QQ or an email
 * address, or sign out. onCreate asks the user_info endpoint for nick, avatar and two bind flags,
 * and stores each flag as the selected state of its status view. The click handlers read that
 * state to decide whether binding is still needed. QQ binding chains the Tencent SDK login, a QQ
 * profile fetch and a qq_bind request. Email binding opens LoginActivity in bind mode and reads
 * its result through a registered launcher.
 */
package bom.game.tools.activity.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import bom.game.tools.Common;
import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.databinding.ActivityUserInfoBinding;
import bom.game.tools.util.WebApi;

import com.bumptech.glide.Glide;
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

public class UserInfoActivity extends BaseAppCompatActivity {

    private ActivityUserInfoBinding mBinding;
    /**
     * Assigned at the end of onCreate and used by the QQ click handler and onActivityResult, which
     * only run after onCreate returns.
     */
    private Tencent mTencent;
    private IUiListener mIUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebApi.send("user_info", new WebApi.onWebApiListener() {
            @Override
            public void onSetParameter(TreeMap<String, String> map) {
                // The stored session token identifies the account; the fields are read only when
                // code is 0, and other codes change nothing on screen.
                map.put("token", Common.getInstance().getToken());
            }

            @Override
            public void onRequest(JSONObject data) throws JSONException {
                if (data.getInt("code") == 0) {
                    JSONObject user_info = data.getJSONObject("data");
                    String head = user_info.getString("head");
                    String nick = user_info.getString("nick");
                    boolean qqBindStatus = user_info.getBoolean("qq_bind_status");
                    boolean emailBindStatus = user_info.getBoolean("email_bind_status");

                    // Glide is skipped once the activity is finishing or destroyed, since the
                    // response can arrive after the user left, but the text views are still set.
                    if (!isFinishing() && !isDestroyed())
                        Glide.with(UserInfoActivity.this).load(head).into(mBinding.ivHead);
                    mBinding.tvNick.setText(nick);
                    mBinding.tvQqBindStatus.setText(qqBindStatus ? "已绑定" : "未绑定");
                    mBinding.tvQqBindStatus.setSelected(qqBindStatus);
                    mBinding.tvEmailBindStatus.setText(emailBindStatus ? "已绑定" : "未绑定");
                    mBinding.tvEmailBindStatus.setSelected(emailBindStatus);
                }
            }

            @Override
            public void onRequestError(String message) {
                tw(message);
            }
        });

        mBinding.tvQqBindStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means already bound, so a tap starts login only when unbound; disabling
                // the view blocks a second login until a listener callback enables it again.
                if (!mBinding.tvQqBindStatus.isSelected()) {
                    mBinding.tvQqBindStatus.setEnabled(false);
                    mTencent.login(UserInfoActivity.this, "all", mIUiListener);
                }
            }
        });

        mBinding.tvEmailBindStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mBinding.tvEmailBindStatus.isSelected()) {
                    mBinding.tvEmailBindStatus.setEnabled(false);
                    Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                    // The bind extra asks LoginActivity for its bind flow; the status view is
                    // enabled again only when the result is not RESULT_OK.
                    intent.putExtra("bind", true);
                    bindEmailActivityResultLauncher.launch(intent);
                }
            }
        });

        mBinding.btOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the in-memory session and the four persisted MMKV keys, so a restart
                // does not bring the login back.
                Common common = Common.getInstance();
                common.setLogin(false);
                common.setNick(null);
                common.setHead(null);
                common.setToken(null);
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.remove("login_nick");
                mmkv.remove("login_head");
                mmkv.remove("login_token");
                mmkv.remove("is_login");
                tw("退出成功");
                finish();
            }
        });

        // The SDK instance uses a file provider authority built from this app's package name.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), getPackageName() + ".fileprovider");
        mIUiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                mBinding.tvQqBindStatus.setEnabled(true);
                BottomSheetDialog bottomSheetDialog = loadDialog();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    int ret = jsonObject.getInt("ret");
                    // Only ret 0 carries the openid and token used below; any other ret is a failed
                    // login.
                    if (ret == 0) {
                        String openid = jsonObject.getString("openid");
                        String access_token = jsonObject.getString("access_token");
                        String expires_in = jsonObject.getString("expires_in");
                        mTencent.setOpenId(openid);
                        mTencent.setAccessToken(access_token, expires_in);

                        // getQQToken depends on the openid and token just set on mTencent, so
                        // setOpenId and setAccessToken must run before it.
                        QQToken qqToken = mTencent.getQQToken();
                        UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
                        userInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object uInfo) {
                                try {
                                    JSONObject uInfoJson = new JSONObject(String.valueOf(uInfo));
                                    // figureurl_qq_2 is the avatar URL sent with the bind request,
                                    // alongside openid as account and the access token as voucher.
                                    String head = uInfoJson.getString("figureurl_qq_2");

                                    WebApi.send("qq_bind", new WebApi.onWebApiListener() {
                                        @Override
                                        public void onSetParameter(TreeMap<String, String> map) {
                                            map.put("token", Common.getInstance().getToken());
                                            map.put("account", openid);
                                            map.put("voucher", access_token);
                                            map.put("head", head);
                                        }

                                        @Override
                                        public void onRequest(JSONObject data) throws JSONException {
                                            // The server's msg is shown whatever the code, but
                                            // only code 0 marks QQ as bound.
                                            if (data.getInt("code") == 0) {
                                                mBinding.tvQqBindStatus.setText("已绑定");
                                                mBinding.tvQqBindStatus.setSelected(true);
                                            }
                                            tw(data.getString("msg"));
                                            bottomSheetDialog.dismiss();
                                        }

                                        @Override
                                        public void onRequestError(String message) {
                                            bottomSheetDialog.dismiss();
                                            tw(message);
                                        }
                                    });
                                } catch (JSONException e) {
                                    bottomSheetDialog.dismiss();
                                    tw(e.getMessage());
                                }
                            }

                            @Override
                            public void onError(UiError uiError) {
                                bottomSheetDialog.dismiss();
                                tw(uiError.errorMessage);
                            }

                            @Override
                            public void onCancel() {
                                bottomSheetDialog.dismiss();
                                tw("获取QQ用户信息失败");
                            }

                            @Override
                            public void onWarning(int i) {
                                bottomSheetDialog.dismiss();
                                tw("未知错误" + i);
                            }
                        });
                    } else {
                        bottomSheetDialog.dismiss();
                        tw("QQ登录失败：" + ret);
                    }
                } catch (JSONException e) {
                    bottomSheetDialog.dismiss();
                    tw(e.getMessage());
                }
            }

            @Override
            public void onError(UiError uiError) {
                mBinding.tvQqBindStatus.setEnabled(true);
                tw(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                mBinding.tvQqBindStatus.setEnabled(true);
                tw("取消QQ登录");
            }

            @Override
            public void onWarning(int i) {
                mBinding.tvQqBindStatus.setEnabled(true);
                tw("未知错误：" + i);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ login result comes back here; only request code 11101 is passed to the SDK with
        // mIUiListener, and super still runs for every code.
        if (requestCode == 11101)
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> bindEmailActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            mBinding.tvEmailBindStatus.setText("已绑定");
            mBinding.tvEmailBindStatus.setSelected(true);
        } else {
            mBinding.tvEmailBindStatus.setEnabled(true);
            tw("绑定失败");
        }
    });
}

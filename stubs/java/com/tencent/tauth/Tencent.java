// Stand-in for the QQ SDK (com.tencent.tauth.Tencent), a sign-in service that is not rebuilt here.
// login starts an Intent for result (request code 11101) that a QQ app would answer with the JSON
// login answer in the extra "key_response"; onActivityResultData hands that answer on. The last
// answer is kept for UserInfo.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final int REQUEST_LOGIN = 11101;

    private static JSONObject lastAnswer;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).putExtra("appid", appId).putExtra("scope", scope);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "未安装QQ", null));
            return -1;
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        try {
            lastAnswer = new JSONObject(response);
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "QQ登录返回数据异常", response));
            return true;
        }
        listener.onComplete(lastAnswer);
        return true;
    }

    /** No QQ service here to authorize against: the login answer alone stands for the session. */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return new QQToken(lastAnswer);
    }
}

// Stand-in for the QQ SDK (com.tencent.connect.UserInfo), a sign-in service that is not rebuilt
// here: answers the nickname and figureurl_qq_2 that the login answer carried.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject answer = token.getLoginAnswer();
        if (answer == null || !answer.has("nickname")) {
            listener.onError(new UiError(-1, "获取QQ用户信息失败", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0)
                    .put("nickname", answer.getString("nickname"))
                    .put("figureurl_qq_2", answer.optString("figureurl_qq_2")));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}

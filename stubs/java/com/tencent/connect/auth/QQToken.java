// Stand-in for the QQ SDK (com.tencent.connect.auth.QQToken), a sign-in service that is not
// rebuilt here: the login that UserInfo asks about.
package com.tencent.connect.auth;

import org.json.JSONObject;

public class QQToken {
    private final JSONObject loginAnswer;

    public QQToken(JSONObject loginAnswer) {
        this.loginAnswer = loginAnswer;
    }

    public JSONObject getLoginAnswer() {
        return loginAnswer;
    }
}

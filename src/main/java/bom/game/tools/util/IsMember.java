/*
 * Runs an action only for a logged-in member, in two steps. First it reads the login flag kept by
 * the shared Common singleton; a logged-out user gets a toast and the LoginActivity screen.
 * Otherwise it sends the "is_member" action through WebApi with the stored token. The action runs
 * only when the answer has code 0 and member true; any other answer's msg, or the request error,
 * is shown as a toast.
 */
package bom.game.tools.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import bom.game.tools.Common;
import bom.game.tools.activity.normal.LoginActivity;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a member action only for a logged-in account that the web API says is a member.
 */
public class IsMember {

    /**
     * The action to run once membership is confirmed; it is called on the main thread, because
     * WebApi posts onRequest there.
     */
    public interface toClick {
        void OnClick();
    }

    public static void check(Context context, toClick click) {
        Common common = Common.getInstance();
        if (!common.isLogin()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        WebApi.send("is_member", new WebApi.onWebApiListener() {
            @Override
            public void onSetParameter(TreeMap<String, String> parameter) {
                parameter.put("token", common.getToken());
            }

            @Override
            public void onRequest(JSONObject jsonObject) throws JSONException {
                // getInt, getBoolean and getString throw JSONException for a missing key, and
                // WebApi then reports that through onRequestError, so an answer with no member
                // field is shown as a parse error instead of running the action.
                if (jsonObject.getInt("code") == 0 && jsonObject.getBoolean("member")) {
                    click.OnClick();
                } else {
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRequestError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

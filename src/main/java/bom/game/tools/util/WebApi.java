/*
 * Calls the web API for one named action. On the calling thread the listener fills a sorted
 * parameter map; then a new thread posts the map as a URL-encoded form and reads the reply text.
 * Every result is posted back through a main-looper Handler. An IOException (timeout, connection
 * failure or a non-200 status) reaches onRequestError with a network prefix. A body that is not a
 * JSON object reaches it with a parse prefix. Otherwise the parsed object goes to onRequest.
 */
package bom.game.tools.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web API: POST address + action with the parameters as form fields; the answer is a
 * JSON object with code (0 = done) and msg. The request runs off the main thread, the callbacks on
 * it.
 */
public class WebApi {

    /**
     * Where the web API answers; the system property bom.webapi sets it.
     */
    public static String address = System.getProperty("bom.webapi", "https://apps.example/api/");

    /**
     * onRequest may throw JSONException; send catches it on the main thread and passes it on as
     * onRequestError.
     */
    public interface onWebApiListener {
        void onSetParameter(TreeMap<String, String> parameter);

        void onRequest(JSONObject jsonObject) throws JSONException;

        void onRequestError(String error);
    }

    public static void send(String action, onWebApiListener listener) {
        TreeMap<String, String> parameter = new TreeMap<>();
        // The map is filled before the thread starts, so the worker reads a complete map.
        listener.onSetParameter(parameter);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body;
            try {
                // action is appended directly, so address must end with the path separator, as the
                // default does.
                body = post(address + action, parameter);
            } catch (IOException e) {
                handler.post(() -> listener.onRequestError("网络请求失败：" + e.getMessage()));
                return;
            }
            // new JSONObject throws JSONException when the body is not a JSON object; this catch
            // also covers exceptions thrown from inside onRequest.
            handler.post(() -> {
                try {
                    listener.onRequest(new JSONObject(body));
                } catch (JSONException e) {
                    listener.onRequestError("数据解析失败：" + e.getMessage());
                }
            });
        }).start();
    }

    private static String post(String url, TreeMap<String, String> parameter) throws IOException {
        StringBuilder form = new StringBuilder();
        // The TreeMap yields keys in sorted order, so fields go out in key order; {token="a b"}
        // becomes token=a+b, and a null value is sent as an empty field.
        for (Map.Entry<String, String> entry : parameter.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each give up after 10 seconds with an IOException, which ends in
            // onRequestError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, is treated as a failure whose
            // message carries the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs after success or an exception, so the connection is released on both paths.
            connection.disconnect();
        }
    }
}

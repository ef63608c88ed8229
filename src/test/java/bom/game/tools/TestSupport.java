package bom.game.tools;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import bom.game.tools.activity.normal.MainActivity;
import bom.game.tools.util.SavUtils;
import bom.game.tools.util.WebApi;

import com.exclusive.order.ultra.file.UltraFile;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import webapi.WebApiServer;

/** The stub web API server in this JVM, login helpers, a save-file builder and a main-looper wait. */
public final class TestSupport {
    private static WebApiServer server;

    private TestSupport() {
    }

    /** Starts the stub server once and points WebApi at it. */
    public static WebApiServer server() throws Exception {
        if (server == null) {
            server = new WebApiServer();
            WebApi.address = server.start(0);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    /** Calls the web API as the app does and gives its answer. */
    public static JSONObject call(String action, String... keyValues) {
        JSONObject[] answer = new JSONObject[1];
        WebApi.send(action, new WebApi.onWebApiListener() {
            @Override
            public void onSetParameter(TreeMap<String, String> parameter) {
                for (int i = 0; i < keyValues.length; i += 2) parameter.put(keyValues[i], keyValues[i + 1]);
            }

            @Override
            public void onRequest(JSONObject jsonObject) {
                answer[0] = jsonObject;
            }

            @Override
            public void onRequestError(String error) {
                answer[0] = new JSONObject();
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Registers an email account on the stub server (password MD5 as the app sends it). */
    public static void register(String email, String passwordMd5) throws Exception {
        call("send_ver_code", "account", email, "isReg", "1");
        call("register", "account", email, "voucher", passwordMd5, "code", server().lastCode(email));
    }

    /** A new account, logged in as App keeps a login; a member when asked. */
    public static String login(boolean member) throws Exception {
        String email = newEmail();
        register(email, "md5");
        JSONObject answer = call("login", "account", email, "voucher", "md5");
        Common common = Common.getInstance();
        common.setLogin(true);
        common.setNick(answer.getString("nick"));
        common.setHead(answer.getString("head"));
        common.setToken(answer.getString("token"));
        server().setMember(email, member);
        return email;
    }

    /** A save file: header bytes, "SettingConfig_C", a zero, the properties (name, value pairs), None, four zeros. */
    public static byte[] savFile(Object... nameValues) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GVAS\1\2\3".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes("SettingConfig_C\0".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < nameValues.length; i += 2) {
            Object value = nameValues[i + 1];
            String type = value instanceof Integer ? "IntProperty" : value instanceof Float ? "FloatProperty" : "BoolProperty";
            name(out, (String) nameValues[i]);
            name(out, type);
            if (value instanceof Boolean) {
                out.writeBytes(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, (byte) ((Boolean) value ? 1 : 0), 0});
            } else {
                ByteBuffer b = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN).putInt(4).putInt(0).put((byte) 0);
                if (value instanceof Integer) b.putInt((Integer) value); else b.putFloat((Float) value);
                out.writeBytes(b.array());
            }
        }
        name(out, "None");
        out.writeBytes(new byte[4]);
        return out.toByteArray();
    }

    private static void name(ByteArrayOutputStream out, String name) {
        out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(name.length() + 1).array());
        out.writeBytes((name + "\0").getBytes(StandardCharsets.US_ASCII));
    }

    /** MainActivity showing the game screen of the row at index (0 pubgmhd, 1 ig, 2 krmobile). */
    public static MainActivity showGame(int index) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.item_game)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a row of the shown game screen and starts the screen that it asks for. */
    public static <T extends Activity> T open(Activity main, int row, Class<T> type) {
        main.findViewById(row).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the tag at the position of a tag list. */
    public static void tapTag(Activity activity, int list, int position) {
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Reads Int, Float and Bool values of Active.sav as the app reads them. */
    public static Map<String, Object> readSav(String path, String... keys) {
        Map<String, Object> map = new HashMap<>();
        for (String key : keys) map.put(key, null);
        assertTrue(SavUtils.sav(path, "SettingConfig_C", map, true));
        return map;
    }

    /** Writes the game's Active.sav for the package. */
    public static String writeSav(String packageName, byte[] bytes) {
        String path = String.format(Path.ACTIVE_SAV.get(), packageName);
        UltraFile.file(path).writeBytes(bytes);
        return path;
    }
}

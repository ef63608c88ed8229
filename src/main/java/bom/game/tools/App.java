package bom.game.tools;

import android.app.Application;

import com.exclusive.order.ultra.file.UltraFile;
import com.exclusive.order.ultra.file.UltraFileConfig;
import com.exclusive.order.ultra.file.UltraFileModel;
import com.tencent.mmkv.MMKV;

/**
 * Sets up MMKV and UltraFile, then restores the kept login into Common and the kept file access
 * mode into UltraFileConfig. Holds the game package that the game screens work on.
 */
public class App extends Application {

    private static String gamePackageName = "com.tencent.tmgp.pubgmhd";

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        UltraFile.init(this);
        MMKV kv = MMKV.defaultMMKV();
        Common common = Common.getInstance();
        common.setLogin(kv.decodeBool("is_login", false));
        common.setNick(kv.decodeString("login_nick", null));
        common.setHead(kv.decodeString("login_head", null));
        common.setToken(kv.decodeString("login_token", null));
        UltraFileConfig.instance.setFileModel(UltraFileModel.values()[kv.decodeInt("UltraFileModel", UltraFileModel.FILE.ordinal())]);
    }

    public static String getGamePackageName() {
        return gamePackageName;
    }

    public static void setGamePackageName(String packageName) {
        gamePackageName = packageName;
    }
}

package bom.game.tools;

import android.os.Environment;

/**
 * The game's files under external storage; each get() is a String.format template whose %s is the
 * game package.
 */
public enum Path {
    ACTIVE_SAV("SaveGames/Active.sav"),
    USER_CUSTOM_INI("Config/Android/UserCustom.ini"),
    ENJOY_CJZC_INI("Config/Android/EnjoyCJZC.ini"),
    INI_DIRECTORY("Config/Android/");

    private final String path;

    Path(String path) {
        this.path = path;
    }

    public String get() {
        return Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/%s/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/" + path;
    }
}

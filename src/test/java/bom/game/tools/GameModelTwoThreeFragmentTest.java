/*
 * Robolectric tests of the second and third game screens. showGame(1) serves com.tencent.ig and
 * showGame(2) serves com.pubg.krmobile. Both edit binary save files that are written and read back
 * with TestSupport, and each test runs as a logged-in member. The tests check quality and
 * frame-rate codes, the refusal of a save that fails its check, and the brightness sheet's
 * display, presets and input filtering.
 */
package bom.game.tools;

import static bom.game.tools.TestSupport.readSav;
import static bom.game.tools.TestSupport.savFile;
import static bom.game.tools.TestSupport.showGame;
import static bom.game.tools.TestSupport.tapTag;
import static bom.game.tools.TestSupport.waitForToast;
import static bom.game.tools.TestSupport.writeSav;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import bom.game.tools.activity.normal.MainActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameModelTwoThreeFragmentTest {

    @Before
    public void member() throws Exception {
        TestSupport.server();
        TestSupport.login(true);
    }

    /**
     * The keys read back after applying quality and frame rate.
     */
    private static final String[] QUALITY_AND_FPS = {"ArtQuality", "BattleRenderQuality", "FPSLevel", "BattleFPS", "LobbyFPS"};

    /**
     * Writes a save with quality 1, every frame rate 6 and brightness 18.88, and returns its path.
     */
    private static String gameSav(String packageName) {
        return writeSav(packageName, savFile("ArtQuality", 1, "BattleRenderQuality", 1, "FPSLevel", 6, "BattleFPS", 6,
                "LobbyFPS", 6, "ScreenLightness", 18.88f));
    }

    /** Quality and frame rate go into Active.sav; the two screens' frame-rate codes differ. */
    @Test
    public void applyQualityAndFrameRate() {
        String[] packages = {"com.tencent.ig", "com.pubg.krmobile"};
        // The same frame-rate item (index 2) is stored as 8 on the second screen and as 9 on the
        // third.
        int[] fps120 = {8, 9};
        for (int game = 0; game < 2; game++) {
            String path = gameSav(packages[game]);
            MainActivity activity = showGame(game + 1);
            // Quality item 2 is stored as 3 in both ArtQuality and BattleRenderQuality.
            tapTag(activity, R.id.rv_quality, 2);
            tapTag(activity, R.id.rv_fps, 2);
            activity.findViewById(R.id.bt_define).performClick();
            waitForToast("配置成功");
            Map<String, Object> sav = readSav(path, QUALITY_AND_FPS);
            assertEquals(3, sav.get("ArtQuality"));
            assertEquals(3, sav.get("BattleRenderQuality"));
            for (String fps : new String[]{"FPSLevel", "BattleFPS", "LobbyFPS"}) assertEquals(fps120[game], sav.get(fps));
        }
    }

    /** A save that fails savCheck is not written and the user is told why. */
    @Test
    public void badSaveIsRefused() {
        byte[] bad = savFile("FPSLevel", 6);
        // Setting the last byte to 1 makes the file fail the check, so the define button must
        // refuse it.
        bad[bad.length - 1] = 1;
        writeSav("com.tencent.ig", bad);
        showGame(1).findViewById(R.id.bt_define).performClick();
        waitForToast("配置失败，请联系客服处理：文件适配失败");
    }

    /** Brightness 18.88 shows as 1888; a preset is written as its value / 100; a lone "-" changes nothing. */
    @Test
    public void brightness() {
        String path = gameSav("com.pubg.krmobile");
        showGame(2).findViewById(R.id.lin_ldts).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wide_angle) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The stored 18.88 is shown times 100, as 1888.
        assertEquals("1888", ((TextView) sheet.findViewById(R.id.tv_wide_angle)).getText().toString());
        sheet.findViewById(R.id.tv_size666).performClick();
        sheet.findViewById(R.id.tv_re10).performClick();
        // After the two taps the shown value is 656, which is saved as 6.56.
        assertEquals("656", ((TextView) sheet.findViewById(R.id.tv_wide_angle)).getText().toString());
        sheet.findViewById(R.id.cv_start).performClick();
        waitForToast("配置成功，启动游戏即可");
        // A tolerance is used because the value is stored as a float.
        assertEquals(6.56f, (Float) readSav(path, "ScreenLightness").get("ScreenLightness"), 0.0001f);

        gameSav("com.tencent.ig");
        showGame(1).findViewById(R.id.lin_ldts).performClick();
        // The wait skips the first sheet and waits for the new one, which has the ed_value input.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(R.id.ed_value) != null);
        Dialog two = ShadowDialog.getLatestDialog();
        String shown = ((TextView) two.findViewById(R.id.tv_wide_angle)).getText().toString();
        ((TextView) two.findViewById(R.id.ed_value)).setText("-");
        assertEquals(shown, ((TextView) two.findViewById(R.id.tv_wide_angle)).getText().toString());
    }
}

/*
 * Runs the sensitivity and save-editor screens end to end. Before each test a member is logged in
 * against the test web API server. Each test writes an Active.sav for com.tencent.ig, lets
 * MainActivity show that game and open the screen from its row, edits values through the UI, and
 * reads the file back with SavUtils. Answers and dialogs arrive asynchronously, so each step that
 * depends on them waits on the main looper.
 */
package bom.game.tools;

import static bom.game.tools.TestSupport.readSav;
import static bom.game.tools.TestSupport.savFile;
import static bom.game.tools.TestSupport.showGame;
import static bom.game.tools.TestSupport.waitFor;
import static bom.game.tools.TestSupport.waitForToast;
import static bom.game.tools.TestSupport.writeSav;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bom.game.tools.activity.normal.SavEditActivity;
import bom.game.tools.activity.normal.SensitivityActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SensitivityAndSavEditTest {

    @Before
    public void member() throws Exception {
        TestSupport.server();
        // login(true) marks the new account as a member on the server, and both screens are
        // reached as that member.
        TestSupport.login(true);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A row is bound only after its data arrives and layout runs, so the holder stays null
        // until the looper has done that work.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Pick a group, its values load from Active.sav, a changed value is written. */
    @Test
    public void sensitivity() {
        String path = writeSav("com.tencent.ig", savFile("bFireGyroSenUseGryo", true, "bFireCamSenUseCam", false,
                "Gyroscope", 1, "CamLensSenNoneSniper", 2.35f));
        SensitivityActivity activity = TestSupport.open(showGame(1), R.id.lin_sensitivity, SensitivityActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the game's switches are read
        activity.findViewById(R.id.fab_operate).performClick();
        waitForToast("未选择灵敏度");

        activity.findViewById(R.id.lin_this_sensitivity).performClick();
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_sensitivity);
        assertEquals(4, groups.getAdapter().getItemCount()); // the fire gyroscope group follows the gyroscope
        row(groups, 1).itemView.performClick(); // 镜头灵敏度
        RecyclerView values = activity.findViewById(R.id.rv_sensitivity);
        RecyclerView.ViewHolder first = row(values, 0);
        // The file holds 2.35, and the screen shows it as a percentage: 2.35 × 100 = 235.
        assertEquals("原值 235%", ((TextView) first.itemView.findViewById(R.id.tv_sensitivity_low)).getText().toString());
        activity.findViewById(R.id.fab_operate).performClick();
        waitForToast("未更改任何灵敏度");

        ((SeekBar) first.itemView.findViewById(R.id.sb_sensitivity)).setProgress(120);
        activity.findViewById(R.id.fab_operate).performClick();
        waitForToast("成功->配置灵敏度 2/2 个！");
        // The file held none of these three keys before. The read-back shows both lens keys set to
        // 1.2 and CameraLensSensibility set to 4.
        Map<String, Object> sav = readSav(path, "CamLensSenNoneSniper", "CamLensSenNoneSniper_0", "CameraLensSensibility");
        assertEquals(1.2f, (Float) sav.get("CamLensSenNoneSniper"), 0.0001f);
        assertEquals(1.2f, (Float) sav.get("CamLensSenNoneSniper_0"), 0.0001f);
        assertEquals(4, sav.get("CameraLensSensibility"));
    }

    /** The save editor lists the properties and writes edited Int and Bool values. */
    @Test
    public void savEditor() {
        String path = writeSav("com.tencent.ig", savFile("FPSLevel", 6, "bShowFPS", true, "ScreenLightness", 1.5f));
        SavEditActivity activity = TestSupport.open(showGame(1), R.id.lin_sav_edit, SavEditActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_sav);
        // There is one row per property in file order, so row 0 is FPSLevel.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("FPSLevel", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) row(list, 0).itemView.findViewById(R.id.ed_value)).setText("8");
        ((EditText) row(list, 1).itemView.findViewById(R.id.ed_value)).setText("false");
        // Each edited text is written back by its property's type: "8" as Int, "false" as Bool.
        activity.findViewById(R.id.iv_save).performClick();
        waitForToast("保存成功");
        Map<String, Object> sav = readSav(path, "FPSLevel", "bShowFPS", "ScreenLightness");
        assertEquals(8, sav.get("FPSLevel"));
        assertEquals(false, sav.get("bShowFPS"));
        // ScreenLightness was not edited and keeps its Float value.
        assertEquals(1.5f, (Float) sav.get("ScreenLightness"), 0.0001f);
    }
}

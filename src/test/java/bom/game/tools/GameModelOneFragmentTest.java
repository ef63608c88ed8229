/*
 * Robolectric tests of the first game screen, showGame(0), for the pubgmhd package. They cover
 * saving in UC and EC modes, the failure toasts, file repair, the code editor and the line-by-line
 * view. Before each test, TestSupport.server() runs and a member logs in. A save file is written
 * with FPSLevel 6, and UserCustom.ini gets an old CVars line and a backup section. Tests then
 * press screen controls and compare the files on disk with what CodeEncryption and IniCode
 * produce.
 */
package bom.game.tools;

import static bom.game.tools.TestSupport.readSav;
import static bom.game.tools.TestSupport.savFile;
import static bom.game.tools.TestSupport.showGame;
import static bom.game.tools.TestSupport.tapTag;
import static bom.game.tools.TestSupport.waitFor;
import static bom.game.tools.TestSupport.waitForToast;
import static bom.game.tools.TestSupport.writeSav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import bom.game.tools.activity.normal.CodeEditActivity;
import bom.game.tools.activity.normal.LineByLineParsingActivity;
import bom.game.tools.activity.normal.MainActivity;
import bom.game.tools.util.CodeEncryption;
import bom.game.tools.util.IniCode;

import com.exclusive.order.ultra.file.UltraFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameModelOneFragmentTest {
    /**
     * The package name fills the %s in the Path templates, which gives this game's file paths.
     */
    private static final String GAME = "com.tencent.tmgp.pubgmhd";
    /**
     * The backup section's body; ucApply checks that it is kept unchanged after the new quality
     * section.
     */
    private static final String BACKUP = "\n+CVars=r.Backup=1\n";

    private final UltraFile userCustom = UltraFile.file(String.format(Path.USER_CUSTOM_INI.get(), GAME));
    private final UltraFile enjoy = UltraFile.file(String.format(Path.ENJOY_CJZC_INI.get(), GAME));
    private String sav;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.login(true);
        // writeSav returns the save's path. FPSLevel 6 shows whether a save happened: ucApply
        // expects 7 after saving, and ucMessages expects it still at 6.
        sav = writeSav(GAME, savFile("FPSLevel", 6));
        userCustom.writeString("[UserCustom DeviceProfile]\n+CVars=old\n[BackUp DeviceProfile]" + BACKUP);
    }

    /** UC mode: UserCustom.ini gets the coded quality and the old backup part, EnjoyCJZC.ini goes. */
    @Test
    public void ucApply() {
        // When EnjoyCJZC.ini exists the screen starts in EC mode; after a UC save the file is
        // deleted and a new screen shows UC.
        enjoy.writeString("[FansSwitcher]");
        MainActivity main = showGame(0);
        TextView mode = main.findViewById(R.id.tv_mode);
        waitFor(() -> mode.getText().length() > 0);
        assertEquals("EC模式", mode.getText().toString());
        // Quality item 2 matches Quality.HD (ordinal 2), and frame-rate item 1 is stored as
        // FPSLevel 7.
        tapTag(main, R.id.rv_quality, 2);
        tapTag(main, R.id.rv_fps, 1);
        main.findViewById(R.id.bt_define).performClick();
        waitForToast("保存成功");
        // The encoded HD section comes first, then the old backup header and body exactly as
        // written in setUp.
        assertEquals(CodeEncryption.encryption(IniCode.qualityCode(IniCode.Quality.HD)) + "\n[BackUp DeviceProfile]" + BACKUP, userCustom.readString());
        assertFalse(enjoy.exists());
        assertEquals(7, readSav(sav, "FPSLevel").get("FPSLevel"));
        // A new screen reads the files again; with EnjoyCJZC.ini gone it must report UC mode.
        MainActivity again = showGame(0);
        waitFor(() -> "UC模式".equals(((TextView) again.findViewById(R.id.tv_mode)).getText().toString()));
    }

    /** No UserCustom.ini, or one without its backup part, is reported and nothing is written. */
    @Test
    public void ucMessages() {
        // A header with no [BackUp DeviceProfile] section gives the first toast.
        userCustom.writeString("[UserCustom DeviceProfile]\n+CVars=old\n");
        MainActivity main = showGame(0);
        main.findViewById(R.id.bt_define).performClick();
        waitForToast("BackUp DeviceProfile 读取失败");
        // With the file gone, the second click reports it missing; FPSLevel still 6 shows that
        // neither attempt wrote the save.
        userCustom.delete();
        main.findViewById(R.id.bt_define).performClick();
        waitForToast("文件不存在/权限异常，请前往修复文件");
        assertEquals(6, readSav(sav, "FPSLevel").get("FPSLevel"));
    }

    /** EC mode: EnjoyCJZC.ini gets the switcher header and the [FansCustom] quality; UserCustom.ini stays. */
    @Test
    public void ecApply() {
        String before = userCustom.readString();
        MainActivity main = showGame(0);
        // Mode item 1 is EC. No quality is tapped, so the expected section is SMOOTH with its
        // header renamed to [FansCustom] before encoding.
        tapTag(main, R.id.rv_mode, 1);
        main.findViewById(R.id.bt_define).performClick();
        waitForToast("保存成功");
        String ec = enjoy.readString();
        // The switcher header and the max-quality line are plain text, ahead of the encoded
        // quality section.
        assertTrue(ec.startsWith("[FansSwitcher]\n+CVars=r.PUBGMaxSupportQualityLevel=4"));
        assertTrue(ec.endsWith(CodeEncryption.encryption(IniCode.qualityCode(IniCode.Quality.SMOOTH).replace("[UserCustom DeviceProfile]", "[FansCustom]"))));
        assertEquals(before, userCustom.readString());
    }

    /** Repair deletes the chosen file after a confirm; no choice is refused. */
    @Test
    public void repairFile() {
        MainActivity main = showGame(0);
        main.findViewById(R.id.lin_file_repair).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("未选择修复的文件");
        main.findViewById(R.id.lin_file_repair).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(0xFFFFFFFF, choice.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor()); // readable on the dialog
        // Item 1 turns out to be the save file: afterwards it is gone while UserCustom.ini
        // remains.
        shadowOf(choice.getListView()).performItemClick(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the confirm dialog from Utils.repairFile appear before it
        // is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        waitForToast("修复成功");
        assertFalse(UltraFile.file(sav).exists());
        assertTrue(userCustom.exists());
    }

    /** The code editor opens UserCustom.ini and saves the edit. */
    @Test
    public void codeEdit() {
        Activity editor = TestSupport.open(showGame(0), R.id.lin_code_edit, CodeEditActivity.class);
        EditText content = editor.findViewById(R.id.ed_content);
        // The editor shows the raw file text, with no CVars decoding.
        assertEquals(userCustom.readString(), content.getText().toString());
        content.setText("[UserCustom DeviceProfile]\n+CVars=edited\n");
        editor.findViewById(R.id.iv_save).performClick();
        waitForToast("保存成功");
        assertEquals("[UserCustom DeviceProfile]\n+CVars=edited\n", userCustom.readString());
    }

    /** Each line of UserCustom.ini is a row, a +CVars value decoded. */
    @Test
    public void lineByLine() {
        // Only the second line is hex-coded; the row for it must show the decoded text.
        userCustom.writeString(CodeEncryption.encryption("[UserCustom DeviceProfile]\n+CVars=r.UserQualitySetting=2"));
        RecyclerView rows = TestSupport.open(showGame(0), R.id.lin_line_by_line_parsing, LineByLineParsingActivity.class).findViewById(R.id.rv_list);
        // The text has no trailing newline, so it splits into exactly two lines and gives two
        // rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is bound only after layout, so the test waits for its holder.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TextView line = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content);
        assertEquals("+CVars=r.UserQualitySetting=2", line.getText().toString());
    }
}

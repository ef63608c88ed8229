/*
 * Exercises SelectFileModelActivity and its file, shell and root rows against Robolectric's
 * permission, app-ops, toast, dialog and popup shadows. Each row runs its own checks before it can
 * be selected, and the confirm button does nothing until one passes. A confirmed file mode is
 * stored both in UltraFileConfig and in MMKV under UltraFileModel, which App.onCreate reads back.
 * The activity requires a packageName extra and finishes itself without one.
 */
package bom.game.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RadioButton;

import bom.game.tools.activity.normal.SelectFileModelActivity;

import com.android.internal.view.menu.MenuBuilder;
import com.exclusive.order.ultra.file.UltraFileConfig;
import com.exclusive.order.ultra.file.UltraFileModel;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectFileModelActivityTest {

    /** As on a device: all-files access is not granted until the user grants it. */
    @Before
    public void noAllFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // Before each test, the app op for all-files access is set to MODE_DEFAULT so every test
        // starts without that access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    private static SelectFileModelActivity open() {
        // This supplies the package extra the activity requires; modeChecks also builds an
        // activity without it to reach that failure path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFileModelActivity.class).putExtra("packageName", "com.tencent.ig");
        return Robolectric.buildActivity(SelectFileModelActivity.class, intent).setup().get();
    }

    /** File mode with the storage permission is kept in UltraFileConfig and MMKV, and restored at start. */
    @Test
    public void pickFileMode() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Seeds MMKV with ROOT and re-runs App.onCreate; the next assertion shows onCreate loads
        // this key into UltraFileConfig.
        MMKV.defaultMMKV().encode("UltraFileModel", UltraFileModel.ROOT.ordinal());
        ((App) app).onCreate();
        assertEquals(UltraFileModel.ROOT, UltraFileConfig.instance.getFileModel());

        SelectFileModelActivity activity = open();
        activity.findViewById(R.id.bt_define).performClick(); // disabled until a mode passes its checks
        assertFalse(activity.isFinishing());
        // With the storage permissions granted, the file row passes its checks and becomes the
        // selection, so the second confirm click finishes the activity.
        activity.findViewById(R.id.lin_file).performClick();
        activity.findViewById(R.id.bt_define).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(UltraFileModel.FILE, UltraFileConfig.instance.getFileModel());
        // Overwrites the in-memory mode, so the onCreate below can only get FILE back from MMKV.
        UltraFileConfig.instance.setFileModel(UltraFileModel.ROOT);
        ((App) app).onCreate();
        assertEquals(UltraFileModel.FILE, UltraFileConfig.instance.getFileModel());
        // 0 is the value stored for FILE; -1 is the fallback that would mean nothing was written.
        assertEquals(0, MMKV.defaultMMKV().decodeInt("UltraFileModel", -1));
    }

    /** The checks of each mode, and the missing package extra. */
    @Test
    public void modeChecks() {
        SelectFileModelActivity activity = open();
        activity.findViewById(R.id.lin_file).performClick();
        // Without all-files access, the file row only shows a toast and leaves its radio button
        // unchecked.
        assertEquals("未授权 “所有文件读写权限” ", ShadowToast.getTextOfLatestToast());
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_file)).isChecked());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.lin_shell).performClick();
        assertEquals("未安装Shizuku,请前往右上角下载Shizuku", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.lin_root).performClick();
        assertEquals("未授权 “Root 权限” ", ShadowToast.getTextOfLatestToast());
        // No row passed its checks, so confirm stays disabled and nothing was stored in MMKV.
        assertFalse(activity.findViewById(R.id.bt_define).isEnabled());
        assertEquals(-1, MMKV.defaultMMKV().decodeInt("UltraFileModel", -1));

        // Forcing the button on reaches the click handler's own guard against an empty selection.
        activity.findViewById(R.id.bt_define).setEnabled(true);
        activity.findViewById(R.id.bt_define).performClick();
        assertEquals("未选择模式", ShadowToast.getTextOfLatestToast());

        // Built without the packageName extra, the activity shows a toast and finishes during
        // setup.
        SelectFileModelActivity noPackage = Robolectric.buildActivity(SelectFileModelActivity.class).setup().get();
        assertEquals("界面参数传递异常", ShadowToast.getTextOfLatestToast());
        assertTrue(noPackage.isFinishing());
    }

    /** The permission row asks for all-files access; a grant shows ic_sure. */
    @Test
    public void askAllFilesPermission() {
        SelectFileModelActivity activity = open();
        activity.findViewById(R.id.lin_must_permission).performClick();
        // The permission row opens a dialog first; its confirm button starts the system settings
        // screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.getAction());

        // The grant is applied before the result is delivered, so the result handler sees the
        // permission and swaps the row icon.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        ImageView icon = activity.findViewById(R.id.iv_must_permission);
        assertEquals(R.drawable.ic_sure, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The menu opens the Shizuku and ADB tool links in a browser. */
    @Test
    public void menuLinks() {
        SelectFileModelActivity activity = open();
        activity.findViewById(R.id.iv_more).performClick();
        MenuBuilder menu = (MenuBuilder) ShadowPopupMenu.getLatestPopupMenu().getMenu();
        String[] links = {"https://apps.example/shizuku", "https://apps.example/adb-tools"};
        for (int i = 0; i < links.length; i++) {
            // Menu items follow the order of links: item 0 opens the first URL and item 1 the
            // second.
            menu.performItemAction(menu.getItem(i), 0);
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(links[i], browser.getDataString());
        }
    }
}

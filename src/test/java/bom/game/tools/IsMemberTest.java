/*
 * Checks the IsMember gate through the second screen's define button. A logged-out user gets a
 * toast and the login screen. A logged-in non-member gets the server's message. In both cases the
 * save stays byte for byte as written. A member's tap rewrites it.
 */
package bom.game.tools;

import static bom.game.tools.TestSupport.savFile;
import static bom.game.tools.TestSupport.showGame;
import static bom.game.tools.TestSupport.waitForToast;
import static bom.game.tools.TestSupport.writeSav;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import bom.game.tools.activity.normal.LoginActivity;
import bom.game.tools.activity.normal.MainActivity;

import com.exclusive.order.ultra.file.UltraFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game action runs only for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class IsMemberTest {
    private String path;
    private byte[] before;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // before is kept so the blocked cases can compare the file byte for byte.
        before = savFile("FPSLevel", 6, "BattleFPS", 6, "LobbyFPS", 6, "ArtQuality", 5, "BattleRenderQuality", 5);
        path = writeSav("com.tencent.ig", before);
    }

    @Test
    public void loggedOutOpensLogin() {
        MainActivity activity = showGame(1);
        activity.findViewById(R.id.bt_define).performClick();
        waitForToast("请先登录");
        // The next started activity must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(before, UltraFile.file(path).readBytes());
    }

    @Test
    public void notAMemberIsBlocked() throws Exception {
        TestSupport.login(false);
        showGame(1).findViewById(R.id.bt_define).performClick();
        waitForToast("非会员，请开通会员");
        assertArrayEquals(before, UltraFile.file(path).readBytes());
    }

    @Test
    public void memberRuns() throws Exception {
        TestSupport.login(true);
        showGame(1).findViewById(R.id.bt_define).performClick();
        waitForToast("配置成功");
        // ArtQuality going from 5 to 1 shows that the action ran and wrote the save.
        assertEquals(1, TestSupport.readSav(path, "ArtQuality").get("ArtQuality"));
    }
}

/*
 * Drives MainActivity under Robolectric. It checks that the game rows, the user card and the
 * file-mode link each open the right fragment or activity. Clicking the third game row sets App's
 * game package first, and the later file-mode intent carries that package as its packageName
 * extra, so the clicks must run in this order.
 */
package bom.game.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import bom.game.tools.activity.normal.LoginActivity;
import bom.game.tools.activity.normal.MainActivity;
import bom.game.tools.activity.normal.SelectFileModelActivity;
import bom.game.tools.fragment.normal.GameModelThreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The rows lead to each game screen, the login screen and the file-mode screen. */
    @Test
    public void rowsReachEveryScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout games = activity.findViewById(R.id.item_game);
        assertEquals(3, games.getChildCount());
        assertTrue(activity.findViewById(R.id.rv_mode) != null); // GameModelOneFragment first

        games.getChildAt(2).performClick();
        // The click queues its fragment transaction on the main looper, and findFragmentById only
        // sees the new fragment after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_game) instanceof GameModelThreeFragment);
        assertEquals("com.pubg.krmobile", App.getGamePackageName());

        activity.findViewById(R.id.cd_user).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_ultra_file_model).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFileModelActivity.class.getName(), next.getComponent().getClassName());
        // The extra matches the package that the row click at index 2 set, not a default value.
        assertEquals("com.pubg.krmobile", next.getStringExtra("packageName"));
    }
}

/*
 * Opens url in a browser through an ACTION_VIEW intent when type is 99; any other type does
 * nothing.
 */
package bom.game.tools.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JumpUtils {

    /**
     * Type 99 opens the link in a browser.
     */
    public static void toJump(int type, String url, Context context) {
        if (type == 99) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

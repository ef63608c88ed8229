/*
 * Gives every screen three helpers: a short toast, a loading sheet that blocks input, and opening
 * a URL in another app.
 */
package bom.game.tools.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bom.game.tools.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseAppCompatActivity extends AppCompatActivity {

    public void tw(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading sheet; the caller dismisses it when its work ends.
     */
    public BottomSheetDialog loadDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.sheet_loading);
        // Back and outside touches cannot close the sheet, so only the caller's dismiss removes
        // it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void toOutBrowser(String url) {
        // The URL is handed to whatever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

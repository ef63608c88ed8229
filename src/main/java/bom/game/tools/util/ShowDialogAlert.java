/*
 * Wraps one AlertDialog around a view inflated once from customize_dialog. Each setter looks up
 * its widget in that same view and sets its text or click listener, so setters may be called
 * before or after show. The buttons do not close the dialog by themselves: a listener has to call
 * dismiss, as Utils.repairFile does.
 */
package bom.game.tools.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import bom.game.tools.R;

/**
 * A dialog of layout customize_dialog: title, message, a define and a cancel button.
 */
public class ShowDialogAlert {
    private final AlertDialog dialog;
    private final View view;

    public ShowDialogAlert(Context context) {
        // The view is inflated before the dialog is built, because the builder takes it through
        // setView.
        view = LayoutInflater.from(context).inflate(R.layout.customize_dialog, null);
        dialog = new AlertDialog.Builder(context, R.style.Theme_AlertDialog_Base).setView(view).create();
    }

    public void setTitle(String title) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
    }

    public void setMassage(String massage) {
        ((TextView) view.findViewById(R.id.tv_massage)).setText(massage);
    }

    /**
     * The listener replaces any earlier one on tv_define; clicking it leaves the dialog open
     * unless the listener dismisses it.
     */
    public void setDefineButton(String text, View.OnClickListener listener) {
        TextView define = view.findViewById(R.id.tv_define);
        define.setText(text);
        define.setOnClickListener(listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText(text);
        cancel.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

/*
 * Binds the sheet_sensitivity_select layout. inflate loads it and calls bind, which finds the
 * selection list and the cancel text by id and builds the binding from them. Either both views are
 * present and a binding comes back, or a NullPointerException names the missing one.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of sheet_sensitivity_select: the sensitivity groups to pick from.
 */
public final class SheetSensitivitySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Returned without an adapter; the caller fills it.
   */
  @NonNull
  public final RecyclerView rvSelectSensitivity;

  /**
   * A TextView; this class sets no click handler on it.
   */
  @NonNull
  public final TextView tvCancel;

  private SheetSensitivitySelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSelectSensitivity, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvSelectSensitivity = rvSelectSensitivity;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetSensitivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSensitivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent's layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sheet_sensitivity_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSensitivitySelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked first, so if both views are missing the error names
      // rv_select_sensitivity.
      id = R.id.rv_select_sensitivity;
      RecyclerView rvSelectSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The sheet's root has to be a LinearLayout for this cast.
      return new SheetSensitivitySelectBinding((LinearLayout) rootView, rvSelectSensitivity, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

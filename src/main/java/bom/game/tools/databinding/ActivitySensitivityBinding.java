/*
 * Wraps activity_sensitivity in a typed binding. inflate loads the layout and calls bind. bind
 * resolves the button, the back text, the current-group row and its label, the list and a second
 * text view by id, then constructs the binding. The first view that cannot be found stops the
 * lookup with a NullPointerException naming its id, so callers either get every field set or no
 * binding at all.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of activity_sensitivity: the chosen group, its value list and the write button.
 */
public final class ActivitySensitivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain Button field; the binding sets no click handler on it.
   */
  @NonNull
  public final Button fabOperate;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final LinearLayout linThisSensitivity;

  /**
   * Returned without an adapter or layout manager; whoever uses the binding must supply both
   * before the list shows rows.
   */
  @NonNull
  public final RecyclerView rvSensitivity;

  @NonNull
  public final TextView tvPubgPs;

  @NonNull
  public final TextView tvThisSensitivity;

  /**
   * Private, so bind is the only way to create this binding and every field has passed the null
   * checks.
   */
  private ActivitySensitivityBinding(@NonNull LinearLayout rootView, @NonNull Button fabOperate, @NonNull TextView ivBack, @NonNull LinearLayout linThisSensitivity, @NonNull RecyclerView rvSensitivity, @NonNull TextView tvPubgPs, @NonNull TextView tvThisSensitivity) {
    this.rootView = rootView;
    this.fabOperate = fabOperate;
    this.ivBack = ivBack;
    this.linThisSensitivity = linThisSensitivity;
    this.rvSensitivity = rvSensitivity;
    this.tvPubgPs = tvPubgPs;
    this.tvThisSensitivity = tvThisSensitivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is added to it below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_sensitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensitivityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first view that is not found, and id is left pointing at it for the
    // error below.
    missingId: {
      id = R.id.fab_operate;
      Button fabOperate = ViewBindings.findChildViewById(rootView, id);
      if (fabOperate == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lin_this_sensitivity;
      LinearLayout linThisSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (linThisSensitivity == null) {
        break missingId;
      }

      id = R.id.rv_sensitivity;
      RecyclerView rvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (rvSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_pubg_ps;
      TextView tvPubgPs = ViewBindings.findChildViewById(rootView, id);
      if (tvPubgPs == null) {
        break missingId;
      }

      id = R.id.tv_this_sensitivity;
      TextView tvThisSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (tvThisSensitivity == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySensitivityBinding((LinearLayout) rootView, fabOperate, ivBack, linThisSensitivity, rvSensitivity, tvPubgPs, tvThisSensitivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the fragment_game_model_two layout, whose root is a NestedScrollView, in
 * typed final fields. Both inflate overloads inflate that layout, optionally add it to a parent,
 * and pass the root to bind. bind looks up eight required children by id in a fixed order. It
 * builds the binding only when every child is found and otherwise throws with the name of the
 * first missing id.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

public final class FragmentGameModelTwoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btDefine;

  @NonNull
  public final LinearLayout linFileRepair;

  @NonNull
  public final LinearLayout linLdts;

  @NonNull
  public final LinearLayout linLineByLineParsing;

  @NonNull
  public final LinearLayout linSavEdit;

  @NonNull
  public final LinearLayout linSensitivity;

  @NonNull
  public final RecyclerView rvFps;

  @NonNull
  public final RecyclerView rvQuality;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * checked for null.
   */
  private FragmentGameModelTwoBinding(@NonNull NestedScrollView rootView, @NonNull Button btDefine,
      @NonNull LinearLayout linFileRepair, @NonNull LinearLayout linLdts,
      @NonNull LinearLayout linLineByLineParsing, @NonNull LinearLayout linSavEdit,
      @NonNull LinearLayout linSensitivity, @NonNull RecyclerView rvFps,
      @NonNull RecyclerView rvQuality) {
    this.rootView = rootView;
    this.btDefine = btDefine;
    this.linFileRepair = linFileRepair;
    this.linLdts = linLdts;
    this.linLineByLineParsing = linLineByLineParsing;
    this.linSavEdit = linSavEdit;
    this.linSensitivity = linSensitivity;
    this.rvFps = rvFps;
    this.rvQuality = rvQuality;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameModelTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the inflated root detached and without layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameModelTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even with a parent, so the parent only supplies layout
    // params. Attaching is done below, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_game_model_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameModelTwoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for. Because the lookups run in the listed order, the earliest missing view is the
    // one reported.
    missingId: {
      id = R.id.bt_define;
      Button btDefine = ViewBindings.findChildViewById(rootView, id);
      if (btDefine == null) {
        break missingId;
      }

      id = R.id.lin_file_repair;
      LinearLayout linFileRepair = ViewBindings.findChildViewById(rootView, id);
      if (linFileRepair == null) {
        break missingId;
      }

      id = R.id.lin_ldts;
      LinearLayout linLdts = ViewBindings.findChildViewById(rootView, id);
      if (linLdts == null) {
        break missingId;
      }

      id = R.id.lin_line_by_line_parsing;
      LinearLayout linLineByLineParsing = ViewBindings.findChildViewById(rootView, id);
      if (linLineByLineParsing == null) {
        break missingId;
      }

      id = R.id.lin_sav_edit;
      LinearLayout linSavEdit = ViewBindings.findChildViewById(rootView, id);
      if (linSavEdit == null) {
        break missingId;
      }

      id = R.id.lin_sensitivity;
      LinearLayout linSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (linSensitivity == null) {
        break missingId;
      }

      id = R.id.rv_fps;
      RecyclerView rvFps = ViewBindings.findChildViewById(rootView, id);
      if (rvFps == null) {
        break missingId;
      }

      id = R.id.rv_quality;
      RecyclerView rvQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvQuality == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. A root that is not a NestedScrollView throws
      // ClassCastException at this cast.
      return new FragmentGameModelTwoBinding((NestedScrollView) rootView, btDefine, linFileRepair,
          linLdts, linLineByLineParsing, linSavEdit, linSensitivity, rvFps, rvQuality);
    }
    // Turns the failing numeric id into its full resource name, so the exception message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

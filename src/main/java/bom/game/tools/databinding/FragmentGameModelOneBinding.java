/*
 * Turns fragment_game_model_one into a typed binding whose root is a NestedScrollView rather than
 * a LinearLayout. inflate loads the layout and calls bind, which looks up the apply button, five
 * tool rows, three lists and a mode label by id, then passes them all to the private constructor.
 * A binding exists only when all ten views are present; otherwise bind throws a
 * NullPointerException naming the first one it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of fragment_game_model_one: mode, quality and frame-rate tags, the apply button and the tool rows.
 */
public final class FragmentGameModelOneBinding implements ViewBinding {
  /**
   * The root type differs from the other bindings in this package, so getRoot and the cast in bind
   * both use NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btDefine;

  @NonNull
  public final LinearLayout linCodeEdit;

  @NonNull
  public final LinearLayout linFileRepair;

  @NonNull
  public final LinearLayout linLineByLineParsing;

  @NonNull
  public final LinearLayout linSavEdit;

  @NonNull
  public final LinearLayout linSensitivity;

  /**
   * None of the three lists is given an adapter or layout manager here; the code that uses the
   * binding has to set them.
   */
  @NonNull
  public final RecyclerView rvFps;

  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final RecyclerView rvQuality;

  @NonNull
  public final TextView tvMode;

  /**
   * Only bind calls this constructor, after checking each view for null.
   */
  private FragmentGameModelOneBinding(@NonNull NestedScrollView rootView, @NonNull Button btDefine, @NonNull LinearLayout linCodeEdit, @NonNull LinearLayout linFileRepair, @NonNull LinearLayout linLineByLineParsing, @NonNull LinearLayout linSavEdit, @NonNull LinearLayout linSensitivity, @NonNull RecyclerView rvFps, @NonNull RecyclerView rvMode, @NonNull RecyclerView rvQuality, @NonNull TextView tvMode) {
    this.rootView = rootView;
    this.btDefine = btDefine;
    this.linCodeEdit = linCodeEdit;
    this.linFileRepair = linFileRepair;
    this.linLineByLineParsing = linLineByLineParsing;
    this.linSavEdit = linSavEdit;
    this.linSensitivity = linSensitivity;
    this.rvFps = rvFps;
    this.rvMode = rvMode;
    this.rvQuality = rvQuality;
    this.tvMode = tvMode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameModelOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameModelOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; that is done below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_model_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameModelOneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order bt_define, the five rows, the three lists, then tv_mode; the first
    // null ends the block with id left at that view.
    missingId: {
      id = R.id.bt_define;
      Button btDefine = ViewBindings.findChildViewById(rootView, id);
      if (btDefine == null) {
        break missingId;
      }

      id = R.id.lin_code_edit;
      LinearLayout linCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (linCodeEdit == null) {
        break missingId;
      }

      id = R.id.lin_file_repair;
      LinearLayout linFileRepair = ViewBindings.findChildViewById(rootView, id);
      if (linFileRepair == null) {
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

      id = R.id.rv_mode;
      RecyclerView rvMode = ViewBindings.findChildViewById(rootView, id);
      if (rvMode == null) {
        break missingId;
      }

      id = R.id.rv_quality;
      RecyclerView rvQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvQuality == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a NestedScrollView.
      return new FragmentGameModelOneBinding((NestedScrollView) rootView, btDefine, linCodeEdit, linFileRepair, linLineByLineParsing, linSavEdit, linSensitivity, rvFps, rvMode, rvQuality, tvMode);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

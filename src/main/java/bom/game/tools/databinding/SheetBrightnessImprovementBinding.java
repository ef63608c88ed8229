/*
 * Wraps the views of the sheet_brightness_improvement layout, whose root is a LinearLayout, in
 * typed final fields. The fields cover two cancel and start TextViews, an EditText, a SeekBar and
 * eleven further TextViews. Both inflate overloads inflate the layout, attach it to a parent only
 * on request, and hand the root to bind. bind resolves all fifteen children by id in declaration
 * order and returns a binding only when none are null. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

public final class SheetBrightnessImprovementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cvCancel;

  @NonNull
  public final TextView cvStart;

  @NonNull
  public final EditText edValue;

  @NonNull
  public final SeekBar sbWideAngle;

  @NonNull
  public final TextView tvAd1;

  @NonNull
  public final TextView tvRe1;

  @NonNull
  public final TextView tvRe10;

  @NonNull
  public final TextView tvSize170;

  @NonNull
  public final TextView tvSize1888;

  @NonNull
  public final TextView tvSize200;

  @NonNull
  public final TextView tvSize300;

  @NonNull
  public final TextView tvSize400;

  @NonNull
  public final TextView tvSize666;

  @NonNull
  public final TextView tvWideAngle;

  /**
   * The field name follows the layout id tvad10 as written, which is why its casing differs from
   * tvAd1.
   */
  @NonNull
  public final TextView tvad10;

  /**
   * Private, so every instance comes from bind, which has already checked each of the fifteen
   * views for null before calling it.
   */
  private SheetBrightnessImprovementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cvCancel, @NonNull TextView cvStart, @NonNull EditText edValue,
      @NonNull SeekBar sbWideAngle, @NonNull TextView tvAd1, @NonNull TextView tvRe1,
      @NonNull TextView tvRe10, @NonNull TextView tvSize170, @NonNull TextView tvSize1888,
      @NonNull TextView tvSize200, @NonNull TextView tvSize300, @NonNull TextView tvSize400,
      @NonNull TextView tvSize666, @NonNull TextView tvWideAngle, @NonNull TextView tvad10) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.cvStart = cvStart;
    this.edValue = edValue;
    this.sbWideAngle = sbWideAngle;
    this.tvAd1 = tvAd1;
    this.tvRe1 = tvRe1;
    this.tvRe10 = tvRe10;
    this.tvSize170 = tvSize170;
    this.tvSize1888 = tvSize1888;
    this.tvSize200 = tvSize200;
    this.tvSize300 = tvSize300;
    this.tvSize400 = tvSize400;
    this.tvSize666 = tvSize666;
    this.tvWideAngle = tvWideAngle;
    this.tvad10 = tvad10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetBrightnessImprovementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the sheet layout is inflated on its own without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBrightnessImprovementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent only provides layout params, and addView below
    // attaches it. So when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.sheet_brightness_improvement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBrightnessImprovementBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup a shared failure exit. Because id is assigned before
    // each lookup, it still holds the failing id when a break jumps to the error path below.
    missingId: {
      id = R.id.cv_cancel;
      TextView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = R.id.cv_start;
      TextView cvStart = ViewBindings.findChildViewById(rootView, id);
      if (cvStart == null) {
        break missingId;
      }

      id = R.id.ed_value;
      EditText edValue = ViewBindings.findChildViewById(rootView, id);
      if (edValue == null) {
        break missingId;
      }

      id = R.id.sb_wide_angle;
      SeekBar sbWideAngle = ViewBindings.findChildViewById(rootView, id);
      if (sbWideAngle == null) {
        break missingId;
      }

      id = R.id.tv_ad1;
      TextView tvAd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAd1 == null) {
        break missingId;
      }

      id = R.id.tv_re1;
      TextView tvRe1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRe1 == null) {
        break missingId;
      }

      id = R.id.tv_re10;
      TextView tvRe10 = ViewBindings.findChildViewById(rootView, id);
      if (tvRe10 == null) {
        break missingId;
      }

      id = R.id.tv_size170;
      TextView tvSize170 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize170 == null) {
        break missingId;
      }

      id = R.id.tv_size1888;
      TextView tvSize1888 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize1888 == null) {
        break missingId;
      }

      id = R.id.tv_size200;
      TextView tvSize200 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize200 == null) {
        break missingId;
      }

      id = R.id.tv_size300;
      TextView tvSize300 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize300 == null) {
        break missingId;
      }

      id = R.id.tv_size400;
      TextView tvSize400 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize400 == null) {
        break missingId;
      }

      id = R.id.tv_size666;
      TextView tvSize666 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize666 == null) {
        break missingId;
      }

      id = R.id.tv_wide_angle;
      TextView tvWideAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvWideAngle == null) {
        break missingId;
      }

      id = R.id.tvad10;
      TextView tvad10 = ViewBindings.findChildViewById(rootView, id);
      if (tvad10 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views. The cast requires the root passed to
      // bind to be a LinearLayout, or it throws ClassCastException.
      return new SheetBrightnessImprovementBinding((LinearLayout) rootView, cvCancel, cvStart,
          edValue, sbWideAngle, tvAd1, tvRe1, tvRe10, tvSize170, tvSize1888, tvSize200, tvSize300,
          tvSize400, tvSize666, tvWideAngle, tvad10);
    }
    // Converts the numeric id of the first view not found into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the views of activity_code_edit to typed fields. inflate builds the layout and hands it to
 * bind, which looks up each required id and fails with the missing id's resource name if any is
 * absent. The root must be a LinearLayout, since bind casts it.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of activity_code_edit: the file name (tap to switch file), its text and the save button.
 */
public final class ActivityCodeEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edContent;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after all four child views were found.
   */
  private ActivityCodeEditBinding(@NonNull LinearLayout rootView, @NonNull EditText edContent, @NonNull TextView ivBack, @NonNull TextView ivSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edContent = edContent;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params, and added by hand
    // below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_code_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the view not
    // found. The first missing one in the order below is the one reported.
    missingId: {
      id = R.id.ed_content;
      EditText edContent = ViewBindings.findChildViewById(rootView, id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      TextView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCodeEditBinding((LinearLayout) rootView, edContent, ivBack, ivSave, tvTitle);
    }
    // getResourceName gives the full name, in the form package:id/ed_content, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

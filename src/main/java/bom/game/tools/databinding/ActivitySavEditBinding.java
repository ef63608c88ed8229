/*
 * Builds a typed holder for activity_sav_edit. The inflate overloads load the layout and call
 * bind, which resolves the back text, the save text and the list by id before it constructs the
 * binding. Either every view is found and a binding is returned, or a NullPointerException names
 * the id that was missing.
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
 * Views of activity_sav_edit: the property list of the save file and the save button.
 */
public final class ActivitySavEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivSave;

  @NonNull
  public final RecyclerView rvSav;

  private ActivitySavEditBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBack, @NonNull TextView ivSave, @NonNull RecyclerView rvSav) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.rvSav = rvSav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; with attachToParent set, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_sav_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavEditBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block, and id still holds that view's id, which
    // getResourceName turns into a package:type/entry name for the message.
    missingId: {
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

      id = R.id.rv_sav;
      RecyclerView rvSav = ViewBindings.findChildViewById(rootView, id);
      if (rvSav == null) {
        break missingId;
      }

      // The root view passed in must itself be a LinearLayout for this cast to succeed.
      return new ActivitySavEditBinding((LinearLayout) rootView, ivBack, ivSave, rvSav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_user_info into one object. inflate loads the layout and passes the root to bind,
 * which fetches the log-out button, the back text, the head image, the nick text and the two
 * bind-status texts by id before calling the private constructor. bind never returns a partial
 * binding; a missing view ends in a NullPointerException that names its resource.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of activity_user_info: head, nick, the two bind rows and the log-out button.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOut;

  /**
   * Declared as a TextView, not an ImageView, so it is set up through TextView methods.
   */
  @NonNull
  public final TextView ivBack;

  /**
   * The only ImageView here; the binding loads no image into it.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvEmailBindStatus;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvQqBindStatus;

  /**
   * Reached only from bind after each view has been found, so no field is ever null.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btOut, @NonNull TextView ivBack, @NonNull ImageView ivHead, @NonNull TextView tvEmailBindStatus, @NonNull TextView tvNick, @NonNull TextView tvQqBindStatus) {
    this.rootView = rootView;
    this.btOut = btOut;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.tvEmailBindStatus = tvEmailBindStatus;
    this.tvNick = tvNick;
    this.tvQqBindStatus = tvQqBindStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the optional addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out at once, leaving id as the id of the first missing
    // view.
    missingId: {
      id = R.id.bt_out;
      Button btOut = ViewBindings.findChildViewById(rootView, id);
      if (btOut == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_email_bind_status;
      TextView tvEmailBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailBindStatus == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_qq_bind_status;
      TextView tvQqBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQqBindStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityUserInfoBinding((LinearLayout) rootView, btOut, ivBack, ivHead, tvEmailBindStatus, tvNick, tvQqBindStatus);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

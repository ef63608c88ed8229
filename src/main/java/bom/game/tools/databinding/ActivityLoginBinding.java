/*
 * Maps the fifteen child views of activity_login to typed fields for the login screen: inputs,
 * buttons, labels and the code row. inflate builds the layout and passes it to bind. bind looks up
 * every id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. Every one is required, and the root must be a LinearLayout because bind casts it.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of activity_login: the email login, register and find-password form, and the QQ login row.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSend;

  /**
   * Typed as TextView, so the layout must give this id a TextView or subclass, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView cvRecommendQq;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edUser;

  /**
   * Declared as TextView despite the name, so the layout's view for iv_back must be a TextView or
   * subclass.
   */
  @NonNull
  public final TextView ivBack;

  /**
   * Unlike the other clickable fields, this one is an ImageView.
   */
  @NonNull
  public final ImageView ivHideShow;

  @NonNull
  public final TextView ivQqLogin;

  /**
   * The code row's container, and the only child field typed as a layout.
   */
  @NonNull
  public final LinearLayout linCode;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvRegLogin;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any view class at v_code in the layout satisfies bind.
   */
  @NonNull
  public final View vCode;

  /**
   * Private, so instances come only from bind, after every view was found; no field is ever null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btSend, @NonNull TextView cvRecommendQq, @NonNull EditText edCode, @NonNull EditText edPassword, @NonNull EditText edUser, @NonNull TextView ivBack, @NonNull ImageView ivHideShow, @NonNull TextView ivQqLogin, @NonNull LinearLayout linCode, @NonNull TextView tvOtherLogin, @NonNull TextView tvPasswordLogin, @NonNull TextView tvRegLogin, @NonNull TextView tvSendCode, @NonNull TextView tvTitle, @NonNull View vCode) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.cvRecommendQq = cvRecommendQq;
    this.edCode = edCode;
    this.edPassword = edPassword;
    this.edUser = edUser;
    this.ivBack = ivBack;
    this.ivHideShow = ivHideShow;
    this.ivQqLogin = ivQqLogin;
    this.linCode = linCode;
    this.tvOtherLogin = tvOtherLogin;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvRegLogin = tvRegLogin;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
    this.vCode = vCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so with true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical id order, and id is set before each one. A break therefore
    // leaves id on the first view not found: a layout lacking both ed_user and v_code reports
    // ed_user.
    missingId: {
      id = R.id.bt_send;
      // findChildViewById searches beneath the root's children, so an id set on the root itself
      // would not be found.
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.cv_recommend_qq;
      TextView cvRecommendQq = ViewBindings.findChildViewById(rootView, id);
      if (cvRecommendQq == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_user;
      EditText edUser = ViewBindings.findChildViewById(rootView, id);
      if (edUser == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hide_show;
      ImageView ivHideShow = ViewBindings.findChildViewById(rootView, id);
      if (ivHideShow == null) {
        break missingId;
      }

      id = R.id.iv_qq_login;
      TextView ivQqLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivQqLogin == null) {
        break missingId;
      }

      id = R.id.lin_code;
      LinearLayout linCode = ViewBindings.findChildViewById(rootView, id);
      if (linCode == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      TextView tvPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      id = R.id.tv_reg_login;
      TextView tvRegLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvRegLogin == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_code;
      View vCode = ViewBindings.findChildViewById(rootView, id);
      if (vCode == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btSend, cvRecommendQq, edCode, edPassword, edUser, ivBack, ivHideShow, ivQqLogin, linCode, tvOtherLogin, tvPasswordLogin, tvRegLogin, tvSendCode, tvTitle, vCode);
    }
    // Reached only through a break. The message carries the full resource name, such as
    // package:id/ed_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

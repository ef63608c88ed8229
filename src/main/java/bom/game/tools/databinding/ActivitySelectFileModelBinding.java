/*
 * Resolves activity_select_file_model into one typed object. inflate loads the layout and calls
 * bind, which looks up all fourteen child views by id and passes them, with the root, to the
 * private constructor, and getRoot gives back that root. Each of the four rows has its own
 * RadioButton field: linDocument with rbDocument, linFile with rbFile, linRoot with rbRoot and
 * linShell with rbShell. The class only holds these references and sets no listeners, text or
 * checked state itself.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of activity_select_file_model: the four mode rows, the permission row and the confirm button.
 */
public final class ActivitySelectFileModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDefine;

  /**
   * Typed as a TextView, like ivMore below, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivMore;

  /**
   * Unlike ivBack and ivMore, this one is an ImageView.
   */
  @NonNull
  public final ImageView ivMustPermission;

  @NonNull
  public final LinearLayout linDocument;

  @NonNull
  public final LinearLayout linFile;

  @NonNull
  public final LinearLayout linMustPermission;

  @NonNull
  public final LinearLayout linRoot;

  @NonNull
  public final LinearLayout linShell;

  /**
   * Each RadioButton field matches by name one LinearLayout row field above it; nothing in this
   * binding links the two beyond that naming.
   */
  @NonNull
  public final RadioButton rbDocument;

  @NonNull
  public final RadioButton rbFile;

  @NonNull
  public final RadioButton rbRoot;

  @NonNull
  public final RadioButton rbShell;

  @NonNull
  public final TextView tvRecommendMode;

  /**
   * Only bind calls this constructor, so every argument has already been checked for null.
   */
  private ActivitySelectFileModelBinding(@NonNull LinearLayout rootView, @NonNull Button btDefine, @NonNull TextView ivBack, @NonNull TextView ivMore, @NonNull ImageView ivMustPermission, @NonNull LinearLayout linDocument, @NonNull LinearLayout linFile, @NonNull LinearLayout linMustPermission, @NonNull LinearLayout linRoot, @NonNull LinearLayout linShell, @NonNull RadioButton rbDocument, @NonNull RadioButton rbFile, @NonNull RadioButton rbRoot, @NonNull RadioButton rbShell, @NonNull TextView tvRecommendMode) {
    this.rootView = rootView;
    this.btDefine = btDefine;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivMustPermission = ivMustPermission;
    this.linDocument = linDocument;
    this.linFile = linFile;
    this.linMustPermission = linMustPermission;
    this.linRoot = linRoot;
    this.linShell = linShell;
    this.rbDocument = rbDocument;
    this.rbFile = rbFile;
    this.rbRoot = rbRoot;
    this.rbShell = rbShell;
    this.tvRecommendMode = tvRecommendMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent's layout params here; adding to parent is left to the line
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_file_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileModelBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the fixed order bt_define through tv_recommend_mode. If, say, both
    // lin_root and rb_shell were absent, the error would name lin_root, since it is looked up
    // first and ends the block.
    missingId: {
      id = R.id.bt_define;
      Button btDefine = ViewBindings.findChildViewById(rootView, id);
      if (btDefine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      TextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_must_permission;
      ImageView ivMustPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivMustPermission == null) {
        break missingId;
      }

      id = R.id.lin_document;
      LinearLayout linDocument = ViewBindings.findChildViewById(rootView, id);
      if (linDocument == null) {
        break missingId;
      }

      id = R.id.lin_file;
      LinearLayout linFile = ViewBindings.findChildViewById(rootView, id);
      if (linFile == null) {
        break missingId;
      }

      id = R.id.lin_must_permission;
      LinearLayout linMustPermission = ViewBindings.findChildViewById(rootView, id);
      if (linMustPermission == null) {
        break missingId;
      }

      id = R.id.lin_root;
      LinearLayout linRoot = ViewBindings.findChildViewById(rootView, id);
      if (linRoot == null) {
        break missingId;
      }

      id = R.id.lin_shell;
      LinearLayout linShell = ViewBindings.findChildViewById(rootView, id);
      if (linShell == null) {
        break missingId;
      }

      id = R.id.rb_document;
      RadioButton rbDocument = ViewBindings.findChildViewById(rootView, id);
      if (rbDocument == null) {
        break missingId;
      }

      id = R.id.rb_file;
      RadioButton rbFile = ViewBindings.findChildViewById(rootView, id);
      if (rbFile == null) {
        break missingId;
      }

      id = R.id.rb_root;
      RadioButton rbRoot = ViewBindings.findChildViewById(rootView, id);
      if (rbRoot == null) {
        break missingId;
      }

      id = R.id.rb_shell;
      RadioButton rbShell = ViewBindings.findChildViewById(rootView, id);
      if (rbShell == null) {
        break missingId;
      }

      id = R.id.tv_recommend_mode;
      TextView tvRecommendMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendMode == null) {
        break missingId;
      }

      // Reaching this line means all fourteen lookups succeeded; the cast still needs the layout's
      // root to be a LinearLayout.
      return new ActivitySelectFileModelBinding((LinearLayout) rootView, btDefine, ivBack, ivMore, ivMustPermission, linDocument, linFile, linMustPermission, linRoot, linShell, rbDocument, rbFile, rbRoot, rbShell, tvRecommendMode);
    }
    // id holds the first id that came back null; getResourceName throws
    // Resources.NotFoundException for an id that is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

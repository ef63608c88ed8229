/*
 * Turns the activity_main layout into one typed holder. inflate loads the layout, adds it to a
 * parent if asked, and hands the root to bind. bind finds each required child by id and passes
 * them to the private constructor. A binding is only built once every view has been found, so its
 * public fields are never null, and getRoot returns the same LinearLayout that bind received.
 */
package bom.game.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bom.game.tools.R;

/**
 * Views of activity_main: the game rows, the account row, the file-mode row and the game screen.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cdUser;

  @NonNull
  public final FrameLayout flGame;

  @NonNull
  public final LinearLayout itemGame;

  @NonNull
  public final TextView tvUltraFileModel;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView cdUser, @NonNull FrameLayout flGame, @NonNull LinearLayout itemGame, @NonNull TextView tvUltraFileModel) {
    this.rootView = rootView;
    this.cdUser = cdUser;
    this.flGame = flGame;
    this.itemGame = itemGame;
    this.tvUltraFileModel = tvUltraFileModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent's layout params without adding the view; the
    // attach, when asked for, happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order and the first null breaks out of this block with id still set to
    // that view's id, so the message below names only the first missing view.
    missingId: {
      id = R.id.cd_user;
      TextView cdUser = ViewBindings.findChildViewById(rootView, id);
      if (cdUser == null) {
        break missingId;
      }

      id = R.id.fl_game;
      FrameLayout flGame = ViewBindings.findChildViewById(rootView, id);
      if (flGame == null) {
        break missingId;
      }

      id = R.id.item_game;
      LinearLayout itemGame = ViewBindings.findChildViewById(rootView, id);
      if (itemGame == null) {
        break missingId;
      }

      id = R.id.tv_ultra_file_model;
      TextView tvUltraFileModel = ViewBindings.findChildViewById(rootView, id);
      if (tvUltraFileModel == null) {
        break missingId;
      }

      // The cast means bind needs a LinearLayout root; a root of another type throws
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, cdUser, flGame, itemGame, tvUltraFileModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

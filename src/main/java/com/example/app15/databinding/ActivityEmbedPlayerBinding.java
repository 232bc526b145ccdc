/*
 * Inflates or wraps the embed-player layout and exposes its RelativeLayout root, the close and
 * fullscreen buttons, the progress bar and the WebView as typed fields. Both inflate overloads
 * lead into bind, which looks up every child id once. It then either builds the holder or throws
 * naming the first absent view, so callers never get a half-filled binding.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ActivityEmbedPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webViewPlayer;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityEmbedPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnFullscreen,
      @NonNull ProgressBar progressBar, @NonNull WebView webViewPlayer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFullscreen = btnFullscreen;
    this.progressBar = progressBar;
    this.webViewPlayer = webViewPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmbedPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmbedPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand below, so the parent still
    // supplies layout params during inflation. Passing attachToParent as true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_embed_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmbedPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the id that failed, and the
    // code after the block reports it.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webViewPlayer;
      WebView webViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webViewPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityEmbedPlayerBinding((RelativeLayout) rootView, btnClose, btnFullscreen,
          progressBar, webViewPlayer);
    }
    // Example: if btnClose is found but btnFullscreen is absent, id is R.id.btnFullscreen, and
    // getResourceName gives a "package:id/btnFullscreen" style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

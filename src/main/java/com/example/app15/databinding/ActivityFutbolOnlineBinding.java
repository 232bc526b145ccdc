/*
 * Binds the eight required child views of R.layout.activity_futbol_online to typed, final fields:
 * a WebView, a ProgressBar, a chat floating button, and back and rotate controls. inflate builds
 * the tree and forwards its root to bind. bind looks up each ID in turn and constructs the object
 * only when all of them resolve. A missing view ends the lookups, and bind throws with that view's
 * resource name.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityFutbolOnlineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the incoming view to
   * ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnRotate and its container btnRotateContainer are separate required IDs, so the layout must
   * keep both.
   */
  @NonNull
  public final ImageButton btnRotate;

  @NonNull
  public final LinearLayout btnRotateContainer;

  @NonNull
  public final FloatingActionButton fabChat;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvRotateText;

  @NonNull
  public final WebView webView;

  private ActivityFutbolOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnRotate,
      @NonNull LinearLayout btnRotateContainer, @NonNull FloatingActionButton fabChat,
      @NonNull LinearLayout headerContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView tvRotateText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRotate = btnRotate;
    this.btnRotateContainer = btnRotateContainer;
    this.fabChat = fabChat;
    this.headerContainer = headerContainer;
    this.progressBar = progressBar;
    this.tvRotateText = tvRotateText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFutbolOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFutbolOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the layout root; parent, when given,
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_futbol_online, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the return value the root rather than parent; attachToParent true
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFutbolOnlineBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Each failed lookup breaks out with id set to the ID just searched. For example, if btnBack,
    // btnRotate and btnRotateContainer are found but fabChat is not, id is R.id.fabChat and the
    // last four lookups are skipped.
    missingId: {
      id = R.id.btnBack;
      // The generic result is cast to the type of the local, so a view with this ID but of another
      // class throws ClassCastException here rather than breaking out.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      ImageButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnRotateContainer;
      LinearLayout btnRotateContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateContainer == null) {
        break missingId;
      }

      id = R.id.fabChat;
      FloatingActionButton fabChat = ViewBindings.findChildViewById(rootView, id);
      if (fabChat == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvRotateText;
      TextView tvRotateText = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only when all eight views were found; a root that is not a ConstraintLayout fails
      // this cast.
      return new ActivityFutbolOnlineBinding((ConstraintLayout) rootView, btnBack, btnRotate,
          btnRotateContainer, fabChat, headerContainer, progressBar, tvRotateText, webView);
    }
    // Resolves the failed ID to its package:id/entry name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.activity_lucha_libre to typed fields. Its eight required children are a WebView,
 * a ProgressBar, a chat floating button, a header container, and back and rotate controls with a
 * caption. The inflate methods build the tree and give its root to bind. bind resolves every ID in
 * sequence, and it constructs the object only when none is missing. The first missing ID ends the
 * search, and bind throws, naming that ID.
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

public final class ActivityLuchaLibreBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it comes from the cast in bind, so it must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnRotate and btnRotateContainer are looked up separately, so removing either from the layout
   * makes bind throw.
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

  private ActivityLuchaLibreBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityLuchaLibreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither parent nor attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuchaLibreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it hands back the layout root; a non-null parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_lucha_libre, parent, false);
    if (attachToParent) {
      // The attach is done here so the returned binding still wraps the root, not parent; parent
      // must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuchaLibreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // A break leaves id set to the ID whose lookup returned null. For example, if the first five
    // views exist but progressBar does not, id is R.id.progressBar and tvRotateText and webView
    // are never searched.
    missingId: {
      id = R.id.btnBack;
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
      // The generic lookup result is cast to WebView on assignment, so a view with this ID of
      // another class fails with ClassCastException, not the missing-view path.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new ActivityLuchaLibreBinding((ConstraintLayout) rootView, btnBack, btnRotate,
          btnRotateContainer, fabChat, headerContainer, progressBar, tvRotateText, webView);
    }
    // getResourceName gives the package:id/entry name of the failed ID, which the message reports
    // instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns floating_webview, a layout whose root is a RelativeLayout and which holds two ImageButtons
 * and a WebView, into final typed fields. The one-argument inflate uses no parent; the
 * three-argument inflate can add the root to a parent. Both pass the root to bind. bind looks up
 * the three children in declaration order and builds the binding only when all of them are
 * present.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class FloatingWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCloseFloating;

  @NonNull
  public final ImageButton btnMinimizeFloating;

  @NonNull
  public final WebView floatingWebView;

  /**
   * Each field is set once here and never reassigned, so a binding keeps pointing at the same
   * views for as long as it exists.
   */
  private FloatingWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCloseFloating, @NonNull ImageButton btnMinimizeFloating,
      @NonNull WebView floatingWebView) {
    this.rootView = rootView;
    this.btnCloseFloating = btnCloseFloating;
    this.btnMinimizeFloating = btnMinimizeFloating;
    this.floatingWebView = floatingWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attachToParent is true. The value
    // passed on is therefore the inflated layout itself, not parent.
    View root = inflater.inflate(R.layout.floating_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWebviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    // Three lookups run in turn: btnCloseFloating, btnMinimizeFloating, then floatingWebView. A
    // missing earlier view stops the search, so a later missing view is not reported until the
    // earlier one is present.
    missingId: {
      id = R.id.btnCloseFloating;
      ImageButton btnCloseFloating = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFloating == null) {
        break missingId;
      }

      id = R.id.btnMinimizeFloating;
      ImageButton btnMinimizeFloating = ViewBindings.findChildViewById(rootView, id);
      if (btnMinimizeFloating == null) {
        break missingId;
      }

      id = R.id.floatingWebView;
      WebView floatingWebView = ViewBindings.findChildViewById(rootView, id);
      if (floatingWebView == null) {
        break missingId;
      }

      // Both ImageButton parameters share a type, so their order here must match the constructor's
      // order. The compiler would not notice a swap.
      return new FloatingWebviewBinding((RelativeLayout) rootView, btnCloseFloating,
          btnMinimizeFloating, floatingWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

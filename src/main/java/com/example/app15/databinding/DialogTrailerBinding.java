/*
 * Turns the dialog_trailer layout, whose root is a RelativeLayout, into typed references to an
 * ImageButton and a WebView. Both inflate overloads pass their root to bind. bind checks that each
 * required child exists before it builds the binding, so a built instance never holds a null view.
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

public final class DialogTrailerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCloseTrailer;

  @NonNull
  public final WebView webViewTrailer;

  private DialogTrailerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCloseTrailer, @NonNull WebView webViewTrailer) {
    this.rootView = rootView;
    this.btnCloseTrailer = btnCloseTrailer;
    this.webViewTrailer = webViewTrailer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent, when given, is only used to work out
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_trailer, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The root added to parent is the same object bound below, so
      // getRoot returns the child now inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrailerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    missingId: {
      // Lookup order is btnCloseTrailer, then webViewTrailer. If both are missing, only
      // btnCloseTrailer is reported, because the first null breaks out of the block.
      id = R.id.btnCloseTrailer;
      ImageButton btnCloseTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTrailer == null) {
        break missingId;
      }

      id = R.id.webViewTrailer;
      WebView webViewTrailer = ViewBindings.findChildViewById(rootView, id);
      if (webViewTrailer == null) {
        break missingId;
      }

      return new DialogTrailerBinding((RelativeLayout) rootView, btnCloseTrailer, webViewTrailer);
    }
    // Reached only through a break, with id holding the view that was not found. getResourceName
    // turns that number into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns dialog_trailer_series, a layout whose root is a RelativeLayout, into an ImageButton and a
 * WebView held in final public fields. inflate builds the view tree and hands it to bind. bind
 * finds the children by id and throws if either is absent.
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

public final class DialogTrailerSeriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final WebView webViewTrailer;

  private DialogTrailerSeriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull WebView webViewTrailer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.webViewTrailer = webViewTrailer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrailerSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes are not turned into layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrailerSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_trailer_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrailerSeriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    missingId: {
      id = R.id.btnClose;
      // findChildViewById looks for this id among the views under rootView and returns null when
      // none matches, which sends control to the break.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.webViewTrailer;
      WebView webViewTrailer = ViewBindings.findChildViewById(rootView, id);
      if (webViewTrailer == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. Otherwise a ClassCastException is
      // thrown after both lookups have succeeded.
      return new DialogTrailerSeriesBinding((RelativeLayout) rootView, btnClose, webViewTrailer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns dialog_web_availability, whose root is a CardView, into three TextViews and a
 * LinearLayout. A binding comes either from one of the inflate overloads or from passing an
 * existing root to bind. Every path ends in bind. bind resolves the four children in a fixed order
 * and either builds the binding or throws, naming the first one missing.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogWebAvailabilityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * R.id.btnClose is also looked up by DialogTrailerSeriesBinding, where that view is an
   * ImageButton. The id is shared, but the view type depends on which layout it is found in.
   */
  @NonNull
  public final TextView btnClose;

  /**
   * Typed as a LinearLayout, the type that bind looks up under R.id.btnVisitWeb.
   */
  @NonNull
  public final LinearLayout btnVisitWeb;

  @NonNull
  public final TextView tvShowInfo;

  @NonNull
  public final TextView tvUrl;

  private DialogWebAvailabilityBinding(@NonNull CardView rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout btnVisitWeb, @NonNull TextView tvShowInfo, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnVisitWeb = btnVisitWeb;
    this.tvShowInfo = tvShowInfo;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_web_availability, parent, false);
    // Attaching happens after inflation rather than in the inflater, so parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebAvailabilityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    // Example: if tvShowInfo is absent, btnClose and btnVisitWeb are found, and id is set to
    // R.id.tvShowInfo. That lookup returns null, so the message names tvShowInfo, and tvUrl is
    // never looked up.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnVisitWeb;
      LinearLayout btnVisitWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitWeb == null) {
        break missingId;
      }

      id = R.id.tvShowInfo;
      TextView tvShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInfo == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new DialogWebAvailabilityBinding((CardView) rootView, btnClose, btnVisitWeb, tvShowInfo,
          tvUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the R.layout.dialog_force_update tree, rooted at a LinearLayout, to six children: two
 * LinearLayouts and four TextViews. inflate creates the views, optionally adds them to a parent,
 * then passes them to bind. bind resolves each child by id and either returns a fully populated
 * binding or throws, naming the first child it could not find.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogForceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout rather than a Button, so any click handling goes through the plain View
   * listener API.
   */
  @NonNull
  public final LinearLayout btnUpdateNow;

  @NonNull
  public final LinearLayout layoutVersionInfo;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvLatestVersion;

  @NonNull
  public final TextView tvUpdateDescription;

  @NonNull
  public final TextView tvUpdateMessage;

  private DialogForceUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnUpdateNow, @NonNull LinearLayout layoutVersionInfo,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvLatestVersion,
      @NonNull TextView tvUpdateDescription, @NonNull TextView tvUpdateMessage) {
    this.rootView = rootView;
    this.btnUpdateNow = btnUpdateNow;
    this.layoutVersionInfo = layoutVersionInfo;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvLatestVersion = tvLatestVersion;
    this.tvUpdateDescription = tvUpdateDescription;
    this.tvUpdateMessage = tvUpdateMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: since attachToParent is false, the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_force_update, parent, false);
    // parent must be non-null when attachToParent is true, despite the @Nullable mark, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForceUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Six lookups run in order, and the first null stops the rest. For example, if btnUpdateNow
    // and layoutVersionInfo exist but tvCurrentVersion does not, id is left at
    // R.id.tvCurrentVersion and the message names that id.
    missingId: {
      id = R.id.btnUpdateNow;
      LinearLayout btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.layoutVersionInfo;
      LinearLayout layoutVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersionInfo == null) {
        break missingId;
      }

      id = R.id.tvCurrentVersion;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvLatestVersion;
      TextView tvLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVersion == null) {
        break missingId;
      }

      id = R.id.tvUpdateDescription;
      TextView tvUpdateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDescription == null) {
        break missingId;
      }

      id = R.id.tvUpdateMessage;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      // The cast to LinearLayout matches getRoot's return type; a root of any other class throws
      // ClassCastException before a binding is made.
      return new DialogForceUpdateBinding((LinearLayout) rootView, btnUpdateNow, layoutVersionInfo,
          tvCurrentVersion, tvLatestVersion, tvUpdateDescription, tvUpdateMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

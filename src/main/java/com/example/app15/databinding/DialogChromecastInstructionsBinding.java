/*
 * Turns the R.layout.dialog_chromecast_instructions tree, rooted at a CardView, into an object
 * with two CardView children and two TextViews as final fields. Callers either use an inflate
 * overload, which inflates and then delegates to bind, or call bind directly on a view they
 * already inflated. bind alone constructs instances, and only after all four children are found.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogChromecastInstructionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnCopyUrl;

  @NonNull
  public final CardView btnOpenWebVideoCaster;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvVideoUrl;

  private DialogChromecastInstructionsBinding(@NonNull CardView rootView,
      @NonNull CardView btnCopyUrl, @NonNull CardView btnOpenWebVideoCaster,
      @NonNull TextView tvVideoTitle, @NonNull TextView tvVideoUrl) {
    this.rootView = rootView;
    this.btnCopyUrl = btnCopyUrl;
    this.btnOpenWebVideoCaster = btnOpenWebVideoCaster;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoUrl = tvVideoUrl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChromecastInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so layout
    // attributes on the root element are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChromecastInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chromecast_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChromecastInstructionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The four lookups stop at the first gap: if btnCopyUrl and btnOpenWebVideoCaster exist but
    // tvVideoTitle does not, the break leaves id at R.id.tvVideoTitle and tvVideoUrl is never
    // searched.
    missingId: {
      id = R.id.btnCopyUrl;
      CardView btnCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUrl == null) {
        break missingId;
      }

      id = R.id.btnOpenWebVideoCaster;
      CardView btnOpenWebVideoCaster = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWebVideoCaster == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoUrl;
      TextView tvVideoUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUrl == null) {
        break missingId;
      }

      return new DialogChromecastInstructionsBinding((CardView) rootView, btnCopyUrl,
          btnOpenWebVideoCaster, tvVideoTitle, tvVideoUrl);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated item_link layout, whose root is a CardView, in an object that holds direct
 * references to its four named child views. inflate creates the view tree and hands its root to
 * bind. bind looks up each child by id and stops at the first one it can't find; otherwise it
 * builds the holder. Callers then read the public fields and use getRoot as the item's view.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ItemLinkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnPlay;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvLinkTitle;

  @NonNull
  public final TextView tvLinkUrl;

  private ItemLinkBinding(@NonNull CardView rootView, @NonNull CardView btnPlay,
      @NonNull ImageView ivFlag, @NonNull TextView tvLinkTitle, @NonNull TextView tvLinkUrl) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.ivFlag = ivFlag;
    this.tvLinkTitle = tvLinkTitle;
    this.tvLinkUrl = tvLinkUrl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below so that inflate returns the item's own root and not the parent. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its id.
    int id;
    // Lookups run in field order, so if several views are missing, only the first one's id reaches
    // the exception.
    missingId: {
      id = R.id.btnPlay;
      CardView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tvLinkTitle;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      id = R.id.tvLinkUrl;
      TextView tvLinkUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkUrl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemLinkBinding((CardView) rootView, btnPlay, ivFlag, tvLinkTitle, tvLinkUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

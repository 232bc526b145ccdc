/*
 * Binds a card layout for one stream link to typed fields: two CardView controls and three text
 * views. Both inflate overloads create the view and hand it to bind. bind resolves each child in a
 * fixed order and builds the binding only when all five are found; otherwise it stops at the first
 * absent one and throws.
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

public final class ItemStreamLinkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnChromecast;

  @NonNull
  public final CardView btnPlay;

  @NonNull
  public final TextView tvStreamLanguage;

  @NonNull
  public final TextView tvStreamName;

  @NonNull
  public final TextView tvStreamQuality;

  private ItemStreamLinkBinding(@NonNull CardView rootView, @NonNull CardView btnChromecast,
      @NonNull CardView btnPlay, @NonNull TextView tvStreamLanguage, @NonNull TextView tvStreamName,
      @NonNull TextView tvStreamQuality) {
    this.rootView = rootView;
    this.btnChromecast = btnChromecast;
    this.btnPlay = btnPlay;
    this.tvStreamLanguage = tvStreamLanguage;
    this.tvStreamName = tvStreamName;
    this.tvStreamQuality = tvStreamQuality;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container: the view is inflated without parent layout
    // params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params during inflation; adding to it happens below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_stream_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamLinkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set in "id".
    int id;
    missingId: {
      // Lookups run in field order, so only the first gap is reported: if btnPlay and tvStreamName
      // are both absent, the exception names btnPlay alone.
      id = R.id.btnChromecast;
      CardView btnChromecast = ViewBindings.findChildViewById(rootView, id);
      if (btnChromecast == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      CardView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.tvStreamLanguage;
      TextView tvStreamLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamLanguage == null) {
        break missingId;
      }

      id = R.id.tvStreamName;
      TextView tvStreamName = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamName == null) {
        break missingId;
      }

      id = R.id.tvStreamQuality;
      TextView tvStreamQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamQuality == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, the same object getRoot later
      // returns.
      return new ItemStreamLinkBinding((CardView) rootView, btnChromecast, btnPlay,
          tvStreamLanguage, tvStreamName, tvStreamQuality);
    }
    // The resource name of the failing id goes into the message, so a layout that lacks any of the
    // five ids fails here rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated item_player layout: a CardView root with two nested CardView buttons, a
 * language icon and three text views. inflate produces the tree from R.layout.item_player and
 * hands the root to bind. bind resolves all six children in declaration order and returns a holder
 * whose fields are all non-null, or throws naming the first id it could not find. getRoot returns
 * the same CardView that bind received.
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

public final class ItemPlayerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * btnChromecast and btnPlay are CardView children, separate views from the root CardView
   * returned by getRoot().
   */
  @NonNull
  public final CardView btnChromecast;

  @NonNull
  public final CardView btnPlay;

  @NonNull
  public final ImageView ivLanguageIcon;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvServerQuality;

  private ItemPlayerBinding(@NonNull CardView rootView, @NonNull CardView btnChromecast,
      @NonNull CardView btnPlay, @NonNull ImageView ivLanguageIcon,
      @NonNull TextView tvLanguage, @NonNull TextView tvPlayerName,
      @NonNull TextView tvServerQuality) {
    this.rootView = rootView;
    this.btnChromecast = btnChromecast;
    this.btnPlay = btnPlay;
    this.ivLanguageIcon = ivLanguageIcon;
    this.tvLanguage = tvLanguage;
    this.tvPlayerName = tvPlayerName;
    this.tvServerQuality = tvServerQuality;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching, so the root carries
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root that bind casts to CardView.
    // Attaching, when asked, is a separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its id.
    int id;
    // If both buttons are found but ivLanguageIcon is not, id becomes R.id.ivLanguageIcon before
    // the break and the later text lookups are skipped.
    missingId: {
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

      id = R.id.ivLanguageIcon;
      ImageView ivLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageIcon == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tvServerQuality;
      TextView tvServerQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvServerQuality == null) {
        break missingId;
      }

      return new ItemPlayerBinding((CardView) rootView, btnChromecast, btnPlay, ivLanguageIcon,
          tvLanguage, tvPlayerName, tvServerQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

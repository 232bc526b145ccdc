/*
 * Gives typed access to the views of the item_episode layout, whose root is a CardView. Both
 * inflate overloads end in bind, which looks up six children by ID in a fixed order and builds the
 * binding only when all are found; the first missing one is reported by name in a
 * NullPointerException.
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

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivEpisode;

  @NonNull
  public final TextView tvAirDate;

  @NonNull
  public final TextView tvEpisodeName;

  @NonNull
  public final TextView tvEpisodeNumber;

  @NonNull
  public final TextView tvNoLinks;

  @NonNull
  public final View watchedEpisodeBorder;

  private ItemEpisodeBinding(@NonNull CardView rootView, @NonNull ImageView ivEpisode,
      @NonNull TextView tvAirDate, @NonNull TextView tvEpisodeName,
      @NonNull TextView tvEpisodeNumber, @NonNull TextView tvNoLinks,
      @NonNull View watchedEpisodeBorder) {
    this.rootView = rootView;
    this.ivEpisode = ivEpisode;
    this.tvAirDate = tvAirDate;
    this.tvEpisodeName = tvEpisodeName;
    this.tvEpisodeNumber = tvEpisodeNumber;
    this.tvNoLinks = tvNoLinks;
    this.watchedEpisodeBorder = watchedEpisodeBorder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, so inflate returns the layout's own root
    // rather than the parent; the parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break leaves id holding the first
    // missing view; if tvAirDate and tvNoLinks were both absent, only tvAirDate would be named.
    missingId: {
      id = R.id.ivEpisode;
      ImageView ivEpisode = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisode == null) {
        break missingId;
      }

      id = R.id.tvAirDate;
      TextView tvAirDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAirDate == null) {
        break missingId;
      }

      id = R.id.tvEpisodeName;
      TextView tvEpisodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeName == null) {
        break missingId;
      }

      id = R.id.tvEpisodeNumber;
      TextView tvEpisodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeNumber == null) {
        break missingId;
      }

      id = R.id.tvNoLinks;
      TextView tvNoLinks = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLinks == null) {
        break missingId;
      }

      id = R.id.watchedEpisodeBorder;
      View watchedEpisodeBorder = ViewBindings.findChildViewById(rootView, id);
      if (watchedEpisodeBorder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemEpisodeBinding((CardView) rootView, ivEpisode, tvAirDate, tvEpisodeName,
          tvEpisodeNumber, tvNoLinks, watchedEpisodeBorder);
    }
    // Reached only through a break; the stored ID is turned into its resource name, which ends in
    // id/ and the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

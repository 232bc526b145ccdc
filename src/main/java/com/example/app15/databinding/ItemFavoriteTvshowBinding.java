/*
 * Gives typed access to the views of the item_favorite_tvshow layout, rooted in a CardView: a
 * remove button image, a poster and four text views. inflate creates the view tree and passes its
 * root to bind, which checks the six children in order and builds the binding only once all exist;
 * otherwise it throws, naming the first absent ID.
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

public final class ItemFavoriteTvshowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnRemoveFavoriteTvShow;

  @NonNull
  public final ImageView ivFavoriteTvShowPoster;

  @NonNull
  public final TextView tvFavoriteTvShowImdbRating;

  @NonNull
  public final TextView tvFavoriteTvShowReleaseYear;

  @NonNull
  public final TextView tvFavoriteTvShowTitle;

  @NonNull
  public final TextView tvFavoriteTvShowViews;

  private ItemFavoriteTvshowBinding(@NonNull CardView rootView,
      @NonNull ImageView btnRemoveFavoriteTvShow, @NonNull ImageView ivFavoriteTvShowPoster,
      @NonNull TextView tvFavoriteTvShowImdbRating,
      @NonNull TextView tvFavoriteTvShowReleaseYear, @NonNull TextView tvFavoriteTvShowTitle,
      @NonNull TextView tvFavoriteTvShowViews) {
    this.rootView = rootView;
    this.btnRemoveFavoriteTvShow = btnRemoveFavoriteTvShow;
    this.ivFavoriteTvShowPoster = ivFavoriteTvShowPoster;
    this.tvFavoriteTvShowImdbRating = tvFavoriteTvShowImdbRating;
    this.tvFavoriteTvShowReleaseYear = tvFavoriteTvShowReleaseYear;
    this.tvFavoriteTvShowTitle = tvFavoriteTvShowTitle;
    this.tvFavoriteTvShowViews = tvFavoriteTvShowViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteTvshowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteTvshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the return value as the inflated root instead of the parent; a
    // manual addView follows, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite_tvshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteTvshowBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search is what lets the code after the block know which view failed;
    // the first gap in the order below wins, so a missing remove button hides any later gaps.
    missingId: {
      id = R.id.btnRemoveFavoriteTvShow;
      // findChildViewById searches inside rootView, so the root's own ID is not matched here.
      ImageView btnRemoveFavoriteTvShow = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFavoriteTvShow == null) {
        break missingId;
      }

      id = R.id.ivFavoriteTvShowPoster;
      ImageView ivFavoriteTvShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteTvShowPoster == null) {
        break missingId;
      }

      id = R.id.tvFavoriteTvShowImdbRating;
      TextView tvFavoriteTvShowImdbRating = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteTvShowImdbRating == null) {
        break missingId;
      }

      id = R.id.tvFavoriteTvShowReleaseYear;
      TextView tvFavoriteTvShowReleaseYear = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteTvShowReleaseYear == null) {
        break missingId;
      }

      id = R.id.tvFavoriteTvShowTitle;
      TextView tvFavoriteTvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteTvShowTitle == null) {
        break missingId;
      }

      id = R.id.tvFavoriteTvShowViews;
      TextView tvFavoriteTvShowViews = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteTvShowViews == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout's root is another
      // type.
      return new ItemFavoriteTvshowBinding((CardView) rootView, btnRemoveFavoriteTvShow,
          ivFavoriteTvShowPoster, tvFavoriteTvShowImdbRating, tvFavoriteTvShowReleaseYear,
          tvFavoriteTvShowTitle, tvFavoriteTvShowViews);
    }
    // The resource name, such as one ending in id/tvFavoriteTvShowViews, makes the message
    // readable where the raw integer ID would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the item_favorite_movie layout, rooted in a CardView: a
 * remove button image, a border view, a poster and four text views. Both inflate overloads route
 * to bind, which resolves the seven children by ID in a fixed order and constructs the binding
 * only when every one is present. A missing child stops the search and is named in a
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

public final class ItemFavoriteMovieBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnRemoveFavorite;

  /**
   * Typed as plain View, so whatever view class the layout uses under favoriteItemBorder is
   * accepted.
   */
  @NonNull
  public final View favoriteItemBorder;

  @NonNull
  public final ImageView ivFavoritePoster;

  @NonNull
  public final TextView tvFavoriteImdbRating;

  @NonNull
  public final TextView tvFavoriteReleaseYear;

  @NonNull
  public final TextView tvFavoriteTitle;

  @NonNull
  public final TextView tvFavoriteViews;

  private ItemFavoriteMovieBinding(@NonNull CardView rootView,
      @NonNull ImageView btnRemoveFavorite, @NonNull View favoriteItemBorder,
      @NonNull ImageView ivFavoritePoster, @NonNull TextView tvFavoriteImdbRating,
      @NonNull TextView tvFavoriteReleaseYear, @NonNull TextView tvFavoriteTitle,
      @NonNull TextView tvFavoriteViews) {
    this.rootView = rootView;
    this.btnRemoveFavorite = btnRemoveFavorite;
    this.favoriteItemBorder = favoriteItemBorder;
    this.ivFavoritePoster = ivFavoritePoster;
    this.tvFavoriteImdbRating = tvFavoriteImdbRating;
    this.tvFavoriteReleaseYear = tvFavoriteReleaseYear;
    this.tvFavoriteTitle = tvFavoriteTitle;
    this.tvFavoriteViews = tvFavoriteViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the binding wraps the layout's root; the parent only informs the
    // root's layout params, and a true attachToParent adds the root by hand, needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_favorite_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteMovieBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each first records its ID, so the exception names the
    // earliest missing view; with both tvFavoriteTitle and tvFavoriteViews absent, tvFavoriteTitle
    // is named.
    missingId: {
      id = R.id.btnRemoveFavorite;
      // The found view is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException instead of being skipped.
      ImageView btnRemoveFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFavorite == null) {
        break missingId;
      }

      id = R.id.favoriteItemBorder;
      View favoriteItemBorder = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemBorder == null) {
        break missingId;
      }

      id = R.id.ivFavoritePoster;
      ImageView ivFavoritePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoritePoster == null) {
        break missingId;
      }

      id = R.id.tvFavoriteImdbRating;
      TextView tvFavoriteImdbRating = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteImdbRating == null) {
        break missingId;
      }

      id = R.id.tvFavoriteReleaseYear;
      TextView tvFavoriteReleaseYear = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteReleaseYear == null) {
        break missingId;
      }

      id = R.id.tvFavoriteTitle;
      TextView tvFavoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteTitle == null) {
        break missingId;
      }

      id = R.id.tvFavoriteViews;
      TextView tvFavoriteViews = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteViews == null) {
        break missingId;
      }

      // The root itself is cast to CardView and fails the same way if the layout root is another
      // type.
      return new ItemFavoriteMovieBinding((CardView) rootView, btnRemoveFavorite,
          favoriteItemBorder, ivFavoritePoster, tvFavoriteImdbRating, tvFavoriteReleaseYear,
          tvFavoriteTitle, tvFavoriteViews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

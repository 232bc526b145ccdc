/*
 * Holds references to the seven child views of an inflated item_movie layout with a CardView root,
 * so callers reach them through fields instead of repeated id lookups. The two inflate methods
 * create the tree from R.layout.item_movie and pass its root to bind. bind resolves every id under
 * the given root and either returns a complete holder or throws, so a returned instance never has
 * a null field.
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

public final class ItemMovieBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView ivPoster;

  /**
   * Typed only as View, so callers get just the base View API for it without a cast.
   */
  @NonNull
  public final View newItemBorder;

  @NonNull
  public final TextView tvImdbRating;

  @NonNull
  public final TextView tvReleaseYear;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  private ItemMovieBinding(@NonNull CardView rootView, @NonNull ImageView btnFavorite,
      @NonNull ImageView ivPoster, @NonNull View newItemBorder, @NonNull TextView tvImdbRating,
      @NonNull TextView tvReleaseYear, @NonNull TextView tvTitle, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.ivPoster = ivPoster;
    this.newItemBorder = newItemBorder;
    this.tvImdbRating = tvImdbRating;
    this.tvReleaseYear = tvReleaseYear;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root itself. When attachToParent
    // is true the root is added afterwards, which needs a non-null parent or addView fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its id.
    int id;
    // Each failed lookup jumps past the return to the throw, with id still holding the id that
    // failed. For example, if ivPoster is absent, id is R.id.ivPoster and the btnFavorite already
    // found is discarded.
    missingId: {
      id = R.id.btnFavorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.ivPoster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.newItemBorder;
      View newItemBorder = ViewBindings.findChildViewById(rootView, id);
      if (newItemBorder == null) {
        break missingId;
      }

      id = R.id.tvImdbRating;
      TextView tvImdbRating = ViewBindings.findChildViewById(rootView, id);
      if (tvImdbRating == null) {
        break missingId;
      }

      id = R.id.tvReleaseYear;
      TextView tvReleaseYear = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseYear == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      return new ItemMovieBinding((CardView) rootView, btnFavorite, ivPoster, newItemBorder,
          tvImdbRating, tvReleaseYear, tvTitle, tvViews);
    }
    // getResourceName gives the full name in package:type/entry form, for example
    // com.example.app15:id/tvTitle, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

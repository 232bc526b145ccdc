/*
 * Turns item_default_tv_show, a layout whose root is a CardView, into seven child views: two
 * ImageViews, a plain View and four TextViews. inflate creates the tree and hands it to bind. bind
 * looks up each child in a fixed order and stops at the first one missing, reporting it. Otherwise
 * it passes all seven to the private constructor. Every public field is final and non-null once an
 * instance exists.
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

public final class ItemDefaultTvShowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnFavoriteTvShow;

  @NonNull
  public final ImageView ivPoster;

  /**
   * Typed as a plain View, so only View methods such as visibility or background can be used on it
   * without a cast.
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

  /**
   * Four TextView parameters come in a row. bind must pass tvImdbRating, tvReleaseYear, tvTitle
   * and tvViews in this order, since the compiler cannot catch a swap.
   */
  private ItemDefaultTvShowBinding(@NonNull CardView rootView,
      @NonNull ImageView btnFavoriteTvShow, @NonNull ImageView ivPoster,
      @NonNull View newItemBorder, @NonNull TextView tvImdbRating, @NonNull TextView tvReleaseYear,
      @NonNull TextView tvTitle, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.btnFavoriteTvShow = btnFavoriteTvShow;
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
  public static ItemDefaultTvShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultTvShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent is, so inflate returns the item's own
    // root, never parent.
    View root = inflater.inflate(R.layout.item_default_tv_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultTvShowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    // Seven lookups run in field order. Example: with tvReleaseYear and tvViews both missing, the
    // first four lookups succeed, the fifth breaks out, and only tvReleaseYear is reported.
    missingId: {
      id = R.id.btnFavoriteTvShow;
      ImageView btnFavoriteTvShow = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteTvShow == null) {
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

      // All seven references are non-null here. The cast requires the root to be a CardView.
      return new ItemDefaultTvShowBinding((CardView) rootView, btnFavoriteTvShow, ivPoster,
          newItemBorder, tvImdbRating, tvReleaseYear, tvTitle, tvViews);
    }
    // getResourceName turns the numeric id into its package:type/entry name. This call throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated item_movie_carousel layout: a CardView root with a backdrop image, a title
 * text and a badge text. inflate builds the tree and bind resolves the three children by id,
 * returning a holder only when all are found.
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

public final class ItemMovieCarouselBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final TextView tvCarouselTitle;

  @NonNull
  public final TextView tvRecentAddedBadge;

  private ItemMovieCarouselBinding(@NonNull CardView rootView, @NonNull ImageView ivBackdrop,
      @NonNull TextView tvCarouselTitle, @NonNull TextView tvRecentAddedBadge) {
    this.rootView = rootView;
    this.ivBackdrop = ivBackdrop;
    this.tvCarouselTitle = tvCarouselTitle;
    this.tvRecentAddedBadge = tvRecentAddedBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the root is handed to bind, so the layout's root must be the CardView that bind casts
    // to. Attaching happens after inflation when asked, and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_movie_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieCarouselBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its id.
    int id;
    // Finding ivBackdrop and tvCarouselTitle but not tvRecentAddedBadge leaves id at
    // R.id.tvRecentAddedBadge, which is what the exception reports.
    missingId: {
      id = R.id.ivBackdrop;
      ImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.tvCarouselTitle;
      TextView tvCarouselTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarouselTitle == null) {
        break missingId;
      }

      id = R.id.tvRecentAddedBadge;
      TextView tvRecentAddedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentAddedBadge == null) {
        break missingId;
      }

      // The root cast comes last, after every child is found. A root that is not a CardView fails
      // here with ClassCastException rather than the missing-view error.
      return new ItemMovieCarouselBinding((CardView) rootView, ivBackdrop, tvCarouselTitle,
          tvRecentAddedBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated item_series_carousel layout to a holder with one field per child: a CardView
 * root with a backdrop image, an overlay view and two text views. inflate builds the tree from
 * R.layout.item_series_carousel and bind resolves the four ids in order. A returned instance has
 * every field set, while a missing child ends in NullPointerException naming its id.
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

public final class ItemSeriesCarouselBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivSeriesCarouselBackdrop;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View overlaySeriesCarousel;

  @NonNull
  public final TextView tvSeriesCarouselTitle;

  @NonNull
  public final TextView tvSeriesCarouselViews;

  private ItemSeriesCarouselBinding(@NonNull CardView rootView,
      @NonNull ImageView ivSeriesCarouselBackdrop, @NonNull View overlaySeriesCarousel,
      @NonNull TextView tvSeriesCarouselTitle, @NonNull TextView tvSeriesCarouselViews) {
    this.rootView = rootView;
    this.ivSeriesCarouselBackdrop = ivSeriesCarouselBackdrop;
    this.overlaySeriesCarousel = overlaySeriesCarousel;
    this.tvSeriesCarouselTitle = tvSeriesCarouselTitle;
    this.tvSeriesCarouselViews = tvSeriesCarouselViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the item root. With attachToParent true it is added to
    // parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.item_series_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeriesCarouselBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its id.
    int id;
    // Each branch sets id before its lookup, so at the break id names exactly the view that was
    // not found. For example, it is R.id.overlaySeriesCarousel when only the overlay is absent.
    missingId: {
      id = R.id.ivSeriesCarouselBackdrop;
      ImageView ivSeriesCarouselBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivSeriesCarouselBackdrop == null) {
        break missingId;
      }

      id = R.id.overlaySeriesCarousel;
      View overlaySeriesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (overlaySeriesCarousel == null) {
        break missingId;
      }

      id = R.id.tvSeriesCarouselTitle;
      TextView tvSeriesCarouselTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesCarouselTitle == null) {
        break missingId;
      }

      id = R.id.tvSeriesCarouselViews;
      TextView tvSeriesCarouselViews = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesCarouselViews == null) {
        break missingId;
      }

      return new ItemSeriesCarouselBinding((CardView) rootView, ivSeriesCarouselBackdrop,
          overlaySeriesCarousel, tvSeriesCarouselTitle, tvSeriesCarouselViews);
    }
    // A missing view is reported as a NullPointerException rather than a resource error. The
    // message ends with the full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

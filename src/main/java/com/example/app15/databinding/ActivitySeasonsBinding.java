/*
 * Binds the views of the activity_seasons layout, whose root is a CoordinatorLayout, into final
 * typed fields. inflate(inflater) delegates to the three-argument inflate, which inflates
 * activity_seasons, optionally adds it to a parent and then calls bind; bind can also be called on
 * a root inflated elsewhere. bind resolves twelve child ids one after another and either
 * constructs the binding with all of them or throws naming the first id it could not find.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ActivitySeasonsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; its declared type fixes that the root of
   * activity_seasons must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView rvSeasons;

  @NonNull
  public final LinearLayout seasonsBannerContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFirstAirDate;

  @NonNull
  public final TextView tvLastAirDate;

  /**
   * Declared as LinearLayout despite its prefix; the layout's view with this id must be a
   * LinearLayout or subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvRating;

  @NonNull
  public final TextView tvRatingText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivitySeasonsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivBackdrop,
      @NonNull FrameLayout loadingContainer, @NonNull TextView loadingText,
      @NonNull RecyclerView rvSeasons, @NonNull LinearLayout seasonsBannerContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvContent, @NonNull TextView tvFirstAirDate,
      @NonNull TextView tvLastAirDate, @NonNull LinearLayout tvRating,
      @NonNull TextView tvRatingText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackdrop = ivBackdrop;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
    this.rvSeasons = rvSeasons;
    this.seasonsBannerContainer = seasonsBannerContainer;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvFirstAirDate = tvFirstAirDate;
    this.tvLastAirDate = tvLastAirDate;
    this.tvRating = tvRating;
    this.tvRatingText = tvRatingText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself, which is what
    // bind expects; parent only contributes layout params here.
    View root = inflater.inflate(R.layout.activity_seasons, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is added as the
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeasonsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared error path; because id is set
    // before each lookup, it still holds the failing id afterwards.
    missingId: {
      id = R.id.ivBackdrop;
      ImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.rvSeasons;
      RecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      id = R.id.seasonsBannerContainer;
      LinearLayout seasonsBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonsBannerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, so the layout must declare that class or a
      // subclass under this id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFirstAirDate;
      TextView tvFirstAirDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstAirDate == null) {
        break missingId;
      }

      id = R.id.tvLastAirDate;
      TextView tvLastAirDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastAirDate == null) {
        break missingId;
      }

      id = R.id.tvRating;
      LinearLayout tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRatingText;
      TextView tvRatingText = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve views were found; the cast requires the root given to bind to be a
      // CoordinatorLayout.
      return new ActivitySeasonsBinding((CoordinatorLayout) rootView, ivBackdrop, loadingContainer,
          loadingText, rvSeasons, seasonsBannerContainer, toolbar, tvContent, tvFirstAirDate,
          tvLastAirDate, tvRating, tvRatingText, tvTitle);
    }
    // Example: if tvContent is absent, the six ids before it resolve, id is left at
    // R.id.tvContent, and the message ends with its resource name; the ids after it are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

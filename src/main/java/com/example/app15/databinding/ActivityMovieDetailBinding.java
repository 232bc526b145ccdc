/*
 * Wraps the activity_movie_detail view tree, whose root is a CoordinatorLayout, in an object
 * holding eighteen named child views: buttons, an image view, text views, two RecyclerViews and
 * several LinearLayout sections. inflate builds the tree without attaching it first, optionally
 * adds it to a parent, then always ends in bind, which is the only place instances are created.
 * bind checks the required ids one after another and stops at the first missing one, so a binding
 * either has every field set or is never created.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;
import com.google.android.material.button.MaterialButton;

/**
 * Fields are final, so a binding always refers to the tree it was bound to; a newly inflated tree
 * needs a new binding.
 */
public final class ActivityMovieDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout actorsSection;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnMoreDetails;

  @NonNull
  public final ImageButton btnPlayTrailer;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final LinearLayout languagesSection;

  @NonNull
  public final LinearLayout llLanguages;

  @NonNull
  public final LinearLayout llPlatforms;

  @NonNull
  public final LinearLayout platformsSection;

  @NonNull
  public final RecyclerView rvActors;

  @NonNull
  public final RecyclerView rvGenres;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExpandDescription;

  @NonNull
  public final TextView tvImdbRating;

  @NonNull
  public final TextView tvMovieDescription;

  @NonNull
  public final TextView tvMovieTitle;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final TextView tvYear;

  /**
   * Arguments are positional and many share a type, such as the seven TextViews at the end, so a
   * reordered call still compiles but wires the wrong view to a field.
   */
  private ActivityMovieDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actorsSection, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnMoreDetails, @NonNull ImageButton btnPlayTrailer,
      @NonNull ImageView ivPoster, @NonNull LinearLayout languagesSection,
      @NonNull LinearLayout llLanguages, @NonNull LinearLayout llPlatforms,
      @NonNull LinearLayout platformsSection, @NonNull RecyclerView rvActors,
      @NonNull RecyclerView rvGenres, @NonNull TextView tvDuration,
      @NonNull TextView tvExpandDescription, @NonNull TextView tvImdbRating,
      @NonNull TextView tvMovieDescription, @NonNull TextView tvMovieTitle,
      @NonNull TextView tvViews, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.actorsSection = actorsSection;
    this.btnBack = btnBack;
    this.btnMoreDetails = btnMoreDetails;
    this.btnPlayTrailer = btnPlayTrailer;
    this.ivPoster = ivPoster;
    this.languagesSection = languagesSection;
    this.llLanguages = llLanguages;
    this.llPlatforms = llPlatforms;
    this.platformsSection = platformsSection;
    this.rvActors = rvActors;
    this.rvGenres = rvGenres;
    this.tvDuration = tvDuration;
    this.tvExpandDescription = tvExpandDescription;
    this.tvImdbRating = tvImdbRating;
    this.tvMovieDescription = tvMovieDescription;
    this.tvMovieTitle = tvMovieTitle;
    this.tvViews = tvViews;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the exact view bind received, cast to CoordinatorLayout, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, layout_ attributes on the XML root
    // are not turned into layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the root itself, which bind requires. Inflating with true would return
    // the parent instead.
    View root = inflater.inflate(R.layout.activity_movie_detail, parent, false);
    // parent must be non-null here; a null parent with attachToParent true ends in a
    // NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups follow alphabetical field order, not position in the layout, so when both
      // actorsSection and tvYear are absent the error names actorsSection.
      id = R.id.actorsSection;
      // A view with this id that is not a LinearLayout fails the implicit cast on this assignment
      // with ClassCastException, not with the missing-view error.
      LinearLayout actorsSection = ViewBindings.findChildViewById(rootView, id);
      if (actorsSection == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMoreDetails;
      MaterialButton btnMoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDetails == null) {
        break missingId;
      }

      id = R.id.btnPlayTrailer;
      ImageButton btnPlayTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayTrailer == null) {
        break missingId;
      }

      id = R.id.ivPoster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.languagesSection;
      LinearLayout languagesSection = ViewBindings.findChildViewById(rootView, id);
      if (languagesSection == null) {
        break missingId;
      }

      id = R.id.llLanguages;
      LinearLayout llLanguages = ViewBindings.findChildViewById(rootView, id);
      if (llLanguages == null) {
        break missingId;
      }

      id = R.id.llPlatforms;
      LinearLayout llPlatforms = ViewBindings.findChildViewById(rootView, id);
      if (llPlatforms == null) {
        break missingId;
      }

      id = R.id.platformsSection;
      LinearLayout platformsSection = ViewBindings.findChildViewById(rootView, id);
      if (platformsSection == null) {
        break missingId;
      }

      id = R.id.rvActors;
      RecyclerView rvActors = ViewBindings.findChildViewById(rootView, id);
      if (rvActors == null) {
        break missingId;
      }

      id = R.id.rvGenres;
      RecyclerView rvGenres = ViewBindings.findChildViewById(rootView, id);
      if (rvGenres == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvExpandDescription;
      TextView tvExpandDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandDescription == null) {
        break missingId;
      }

      id = R.id.tvImdbRating;
      TextView tvImdbRating = ViewBindings.findChildViewById(rootView, id);
      if (tvImdbRating == null) {
        break missingId;
      }

      id = R.id.tvMovieDescription;
      TextView tvMovieDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDescription == null) {
        break missingId;
      }

      id = R.id.tvMovieTitle;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; binding a view of another type
      // throws ClassCastException here, after all eighteen lookups have already succeeded.
      return new ActivityMovieDetailBinding((CoordinatorLayout) rootView, actorsSection, btnBack,
          btnMoreDetails, btnPlayTrailer, ivPoster, languagesSection, llLanguages, llPlatforms,
          platformsSection, rvActors, rvGenres, tvDuration, tvExpandDescription, tvImdbRating,
          tvMovieDescription, tvMovieTitle, tvViews, tvYear);
    }
    // Runs only after a break. For a missing tvImdbRating the message ends with a name of the form
    // package:id/tvImdbRating, thrown as NullPointerException rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the sixteen required views of the activity_series layout into final typed fields
 * beneath a ConstraintLayout root. The two inflate overloads converge on the three-argument one,
 * which inflates activity_series, optionally adds the result to a parent and passes it to bind;
 * bind also serves roots inflated elsewhere. bind looks up the ids in a fixed sequence and stops
 * at the first one missing, so a binding object exists only when every view was found.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final LinearLayout btnCategories;

  @NonNull
  public final LinearLayout btnChat;

  /**
   * A CardView, unlike the LinearLayout entries around it; bind's lookup is typed to CardView, so
   * a view of another type under this id fails the assignment with ClassCastException.
   */
  @NonNull
  public final CardView btnClearAllWatched;

  @NonNull
  public final LinearLayout btnFavoritesTvShows;

  @NonNull
  public final LinearLayout btnHome;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FloatingActionButton fabTelegram;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCategoriesHorizontal;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final LinearLayout seriesBannerContainer;

  /**
   * Called only from bind with views it has null-checked; each argument is stored unchanged in the
   * matching final field.
   */
  private ActivitySeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigation, @NonNull LinearLayout btnCategories,
      @NonNull LinearLayout btnChat, @NonNull CardView btnClearAllWatched,
      @NonNull LinearLayout btnFavoritesTvShows, @NonNull LinearLayout btnHome,
      @NonNull MaterialButton btnRetry, @NonNull ImageView chatIcon,
      @NonNull LinearLayout errorContainer, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fabTelegram, @NonNull LinearLayout headerSection,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvCategoriesHorizontal,
      @NonNull RecyclerView rvSeries, @NonNull LinearLayout seriesBannerContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnCategories = btnCategories;
    this.btnChat = btnChat;
    this.btnClearAllWatched = btnClearAllWatched;
    this.btnFavoritesTvShows = btnFavoritesTvShows;
    this.btnHome = btnHome;
    this.btnRetry = btnRetry;
    this.chatIcon = chatIcon;
    this.errorContainer = errorContainer;
    this.etSearch = etSearch;
    this.fabTelegram = fabTelegram;
    this.headerSection = headerSection;
    this.progressBar = progressBar;
    this.rvCategoriesHorizontal = rvCategoriesHorizontal;
    this.rvSeries = rvSeries;
    this.seriesBannerContainer = seriesBannerContainer;
  }

  /**
   * Returns the same object that was passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, so the root has no generated layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the inflated root rather than the
    // parent, which is what bind must receive; the parent, if given, still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_series, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true demands a non-null parent; the view is added
      // as the parent's last child.
      parent.addView(root);
    }
    // Lookups run after attaching, so if a view is missing the exception leaves the root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks to the shared error path on null, so after the block
    // id identifies the failing lookup.
    missingId: {
      id = R.id.bottomNavigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnCategories;
      LinearLayout btnCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnCategories == null) {
        break missingId;
      }

      id = R.id.btnChat;
      LinearLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnClearAllWatched;
      CardView btnClearAllWatched = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAllWatched == null) {
        break missingId;
      }

      id = R.id.btnFavoritesTvShows;
      LinearLayout btnFavoritesTvShows = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoritesTvShows == null) {
        break missingId;
      }

      id = R.id.btnHome;
      LinearLayout btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.chatIcon;
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabTelegram;
      FloatingActionButton fabTelegram = ViewBindings.findChildViewById(rootView, id);
      if (fabTelegram == null) {
        break missingId;
      }

      id = R.id.headerSection;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCategoriesHorizontal;
      RecyclerView rvCategoriesHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoriesHorizontal == null) {
        break missingId;
      }

      id = R.id.rvSeries;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = R.id.seriesBannerContainer;
      LinearLayout seriesBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (seriesBannerContainer == null) {
        break missingId;
      }

      // Reached only with all sixteen views found; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivitySeriesBinding((ConstraintLayout) rootView, bottomNavigation, btnCategories,
          btnChat, btnClearAllWatched, btnFavoritesTvShows, btnHome, btnRetry, chatIcon,
          errorContainer, etSearch, fabTelegram, headerSection, progressBar,
          rvCategoriesHorizontal, rvSeries, seriesBannerContainer);
    }
    // Example: if btnFavoritesTvShows is missing, the four earlier ids resolve, the break leaves
    // id at R.id.btnFavoritesTvShows, and getResourceName turns it into its full package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; the remaining ids are never looked up on this call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

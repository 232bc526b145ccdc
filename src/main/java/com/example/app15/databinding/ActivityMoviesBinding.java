/*
 * Wraps the activity_movies view tree, rooted at a ConstraintLayout, in an object holding sixteen
 * named child views. Among them are a search EditText, a ProgressBar, an error container with a
 * retry button, three RecyclerViews and several LinearLayouts. Callers get an instance from
 * inflate, which creates the tree from R.layout.activity_movies and forwards it, or from bind on
 * an existing tree. bind resolves each id in turn and returns only when all sixteen are present;
 * otherwise it throws, naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigation;

  /**
   * btnCategories, btnChat, btnFavorites and btnHome are all LinearLayout. If the layout element
   * type changes, this field, the constructor parameter and the local in bind must change with it,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnCategories;

  @NonNull
  public final LinearLayout btnChat;

  @NonNull
  public final LinearLayout btnFavorites;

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
  public final LinearLayout moviesBannerContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCategoriesHorizontal;

  @NonNull
  public final RecyclerView rvMovies;

  @NonNull
  public final RecyclerView rvRecentMoviesCarousel;

  /**
   * Parameter order must match the call in bind exactly; the LinearLayouts and the three
   * RecyclerViews share types, so a swap compiles silently.
   */
  private ActivityMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigation, @NonNull LinearLayout btnCategories,
      @NonNull LinearLayout btnChat, @NonNull LinearLayout btnFavorites,
      @NonNull LinearLayout btnHome, @NonNull MaterialButton btnRetry, @NonNull ImageView chatIcon,
      @NonNull LinearLayout errorContainer, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fabTelegram, @NonNull LinearLayout headerSection,
      @NonNull LinearLayout moviesBannerContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvCategoriesHorizontal, @NonNull RecyclerView rvMovies,
      @NonNull RecyclerView rvRecentMoviesCarousel) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnCategories = btnCategories;
    this.btnChat = btnChat;
    this.btnFavorites = btnFavorites;
    this.btnHome = btnHome;
    this.btnRetry = btnRetry;
    this.chatIcon = chatIcon;
    this.errorContainer = errorContainer;
    this.etSearch = etSearch;
    this.fabTelegram = fabTelegram;
    this.headerSection = headerSection;
    this.moviesBannerContainer = moviesBannerContainer;
    this.progressBar = progressBar;
    this.rvCategoriesHorizontal = rvCategoriesHorizontal;
    this.rvMovies = rvMovies;
    this.rvRecentMoviesCarousel = rvRecentMoviesCarousel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives callers the root ConstraintLayout, typed more narrowly than the View that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is used and the root is left unattached, to be placed by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false; the parent, if any, only
    // informs layout params.
    View root = inflater.inflate(R.layout.activity_movies, parent, false);
    if (attachToParent) {
      // Adding here, not through inflate, keeps root as the value passed to bind; parent must not
      // be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if progressBar and rvMovies are both absent, the checks before progressBar pass and
    // id is set to R.id.progressBar. The break then skips the rest, so rvMovies is never looked
    // up.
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

      id = R.id.btnFavorites;
      LinearLayout btnFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorites == null) {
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
      // fabTelegram uses the Material FloatingActionButton type; a plain ImageButton with this id
      // in the layout would fail the cast on this line.
      if (fabTelegram == null) {
        break missingId;
      }

      id = R.id.headerSection;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.moviesBannerContainer;
      LinearLayout moviesBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (moviesBannerContainer == null) {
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

      id = R.id.rvMovies;
      RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      id = R.id.rvRecentMoviesCarousel;
      RecyclerView rvRecentMoviesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentMoviesCarousel == null) {
        break missingId;
      }

      // Every local here was checked non-null above; the cast of rootView to ConstraintLayout is
      // the last step that can fail, with ClassCastException.
      return new ActivityMoviesBinding((ConstraintLayout) rootView, bottomNavigation, btnCategories,
          btnChat, btnFavorites, btnHome, btnRetry, chatIcon, errorContainer, etSearch,
          fabTelegram, headerSection, moviesBannerContainer, progressBar, rvCategoriesHorizontal,
          rvMovies, rvRecentMoviesCarousel);
    }
    // getResourceName turns the integer id into a readable package:id/entry name, so the
    // NullPointerException message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fourteen required child views of R.layout.activity_kdrama to typed fields. These
 * include a bottom navigation row, category, chat and home controls, a retry button in an error
 * container, a search field, two RecyclerViews and a progress bar. Both inflate overloads produce
 * the view tree and pass its root to bind. bind looks up each ID in the same order as the
 * constructor parameters, stopping at the first missing one. If any is absent, no binding is
 * built; bind throws with that ID's resource name.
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

public final class ActivityKdramaBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the incoming view to ConstraintLayout to fill this, and getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigation;

  /**
   * btnCategories, btnChat and btnHome are typed as LinearLayout, not a button class, so bind
   * casts the views with those IDs to LinearLayout.
   */
  @NonNull
  public final LinearLayout btnCategories;

  @NonNull
  public final LinearLayout btnChat;

  @NonNull
  public final LinearLayout btnHome;

  /**
   * A MaterialButton, so the view with ID btnRetry must be that class or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final LinearLayout errorContainer;

  /**
   * Typed as EditText, so callers can read and change the search text directly through this field.
   */
  @NonNull
  public final EditText etSearch;

  /**
   * The floating button fabTelegram, bound like every other field; it must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final FloatingActionButton fabTelegram;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final LinearLayout novelsBannerContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * One of two RecyclerViews here; each needs its own adapter and layout manager set by the
   * caller, since this class sets neither.
   */
  @NonNull
  public final RecyclerView rvCategoriesHorizontal;

  @NonNull
  public final RecyclerView rvNovels;

  /**
   * Only bind calls this, once all fourteen lookups succeeded, so every field is non-null from
   * construction on.
   */
  private ActivityKdramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigation, @NonNull LinearLayout btnCategories,
      @NonNull LinearLayout btnChat, @NonNull LinearLayout btnHome,
      @NonNull MaterialButton btnRetry, @NonNull ImageView chatIcon,
      @NonNull LinearLayout errorContainer, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fabTelegram, @NonNull LinearLayout headerSection,
      @NonNull LinearLayout novelsBannerContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvCategoriesHorizontal, @NonNull RecyclerView rvNovels) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnCategories = btnCategories;
    this.btnChat = btnChat;
    this.btnHome = btnHome;
    this.btnRetry = btnRetry;
    this.chatIcon = chatIcon;
    this.errorContainer = errorContainer;
    this.etSearch = etSearch;
    this.fabTelegram = fabTelegram;
    this.headerSection = headerSection;
    this.novelsBannerContainer = novelsBannerContainer;
    this.progressBar = progressBar;
    this.rvCategoriesHorizontal = rvCategoriesHorizontal;
    this.rvNovels = rvNovels;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKdramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root then gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKdramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // expects, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_kdrama, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; this call requires parent to be non-null when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKdramaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Every lookup writes its ID to id before searching, so breaking out leaves id naming the
    // failed view. For example, if the seven views up to errorContainer exist but etSearch does
    // not, id is R.id.etSearch and the six later lookups never run.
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

      id = R.id.btnHome;
      LinearLayout btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      // The generic lookup result is cast to MaterialButton on assignment, so a view with this ID
      // of an unrelated class throws ClassCastException instead of breaking out.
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

      id = R.id.novelsBannerContainer;
      LinearLayout novelsBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (novelsBannerContainer == null) {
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

      id = R.id.rvNovels;
      RecyclerView rvNovels = ViewBindings.findChildViewById(rootView, id);
      if (rvNovels == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the root must also be a ConstraintLayout
      // for this cast.
      return new ActivityKdramaBinding((ConstraintLayout) rootView, bottomNavigation,
          btnCategories, btnChat, btnHome, btnRetry, chatIcon, errorContainer, etSearch,
          fabTelegram, headerSection, novelsBannerContainer, progressBar, rvCategoriesHorizontal,
          rvNovels);
    }
    // Maps the numeric ID to its package:id/entry resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the views of the activity_novels layout. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up every required child id in a fixed order and hands
 * the found views to the private constructor, or throws if one is absent. The resulting object
 * never changes: every view field is final and set once, and getRoot returns the top-level
 * ConstraintLayout that contains them.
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

public final class ActivityNovelsBinding implements ViewBinding {
  /**
   * Top-level view the binding was built from; private, and reachable by callers only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final LinearLayout btnCategories;

  @NonNull
  public final LinearLayout btnChat;

  @NonNull
  public final LinearLayout btnHome;

  /**
   * Typed as MaterialButton, so the layout's view with this id must be a MaterialButton or
   * subclass; otherwise the assignment in bind fails with ClassCastException rather than yielding
   * null.
   */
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
  public final LinearLayout novelsBannerContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCategoriesHorizontal;

  @NonNull
  public final RecyclerView rvNovels;

  private ActivityNovelsBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Shortcut that passes a null parent and false, so the root gets no layout params from a parent
   * and stays detached.
   */
  @NonNull
  public static ActivityNovelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: with true, LayoutInflater would return the parent instead of
    // the inflated view, and bind needs the inflated view; the parent, if any, still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_novels, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it dereferences parent, so a caller asking
      // to attach must supply a non-null parent.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view is reported only once the root is already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNovelsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the one error path below; id is
    // reassigned before each lookup, so after a break it holds the first id that was not found.
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById searches the root's descendants for this id; a null result means the
      // inflated layout has no such view.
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

      // Reached only if all fourteen lookups succeeded; the cast assumes the root is a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new ActivityNovelsBinding((ConstraintLayout) rootView, bottomNavigation, btnCategories,
          btnChat, btnHome, btnRetry, chatIcon, errorContainer, etSearch, fabTelegram,
          headerSection, novelsBannerContainer, progressBar, rvCategoriesHorizontal, rvNovels);
    }
    // Example: if btnChat is missing, bottomNavigation and btnCategories resolve, the break leaves
    // id at R.id.btnChat, and getResourceName gives its full package:id/btnChat name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the first missing one are never tried, so one call reports only one missing
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of R.layout.activity_favorites to typed fields so callers avoid repeated ID
 * lookups. Both inflate methods build the view tree and pass its root to bind. bind finds seven
 * required children by ID, stops at the first one that is absent, and hands the rest, with the
 * root, to the private constructor. The object keeps only final references, so it always reflects
 * the tree it was built from and never queries it again.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ActivityFavoritesBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; bind casts it to ConstraintLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final LinearLayout favoriteCounterLayout;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final TextView tvEmptyFavorites;

  @NonNull
  public final TextView tvFavoriteCount;

  private ActivityFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout emptyState, @NonNull LinearLayout favoriteCounterLayout,
      @NonNull LinearLayout headerSection, @NonNull RecyclerView rvFavorites,
      @NonNull TextView tvEmptyFavorites, @NonNull TextView tvFavoriteCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyState = emptyState;
    this.favoriteCounterLayout = favoriteCounterLayout;
    this.headerSection = headerSection;
    this.rvFavorites = rvFavorites;
    this.tvEmptyFavorites = tvEmptyFavorites;
    this.tvFavoriteCount = tvFavoriteCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container; use the
    // three-argument form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent, but still returns the layout root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      // The attach happens here instead of in the inflater, and the root becomes the last child of
      // parent; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // The labelled block lets a failed lookup skip the constructor call and jump to the throw,
    // with id still holding the ID that failed. For example, if btnBack and emptyState are found
    // but favoriteCounterLayout is not, id is R.id.favoriteCounterLayout at the break and the four
    // later lookups never run.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.favoriteCounterLayout;
      LinearLayout favoriteCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCounterLayout == null) {
        break missingId;
      }

      id = R.id.headerSection;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.tvEmptyFavorites;
      TextView tvEmptyFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFavorites == null) {
        break missingId;
      }

      id = R.id.tvFavoriteCount;
      TextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityFavoritesBinding((ConstraintLayout) rootView, btnBack, emptyState,
          favoriteCounterLayout, headerSection, rvFavorites, tvEmptyFavorites, tvFavoriteCount);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry, so the message names the view that was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

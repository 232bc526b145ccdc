/*
 * Binds the views of R.layout.activity_favorites_tvshows to typed fields. The inflate overloads
 * create the view tree and give its root to bind. bind resolves seven required child views by ID
 * in a fixed order and builds the object only if every one exists. Otherwise it throws, naming the
 * first ID it could not find. Every ID except headerSection carries a TvShows suffix, so the field
 * names match the layout's IDs one to one.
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

public final class ActivityFavoritesTvshowsBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and it is what a caller passes to setContentView or adds
   * to a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackTvShows;

  @NonNull
  public final LinearLayout emptyStateTvShows;

  @NonNull
  public final LinearLayout favoriteCounterLayoutTvShows;

  /**
   * Looked up by R.id.headerSection, the only ID in this class without the TvShows suffix.
   */
  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final RecyclerView rvFavoritesTvShows;

  @NonNull
  public final TextView tvEmptyFavoritesTvShows;

  @NonNull
  public final TextView tvFavoriteCountTvShows;

  /**
   * Only bind calls this, after confirming each argument is non-null, so callers can use every
   * public field without null checks.
   */
  private ActivityFavoritesTvshowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackTvShows, @NonNull LinearLayout emptyStateTvShows,
      @NonNull LinearLayout favoriteCounterLayoutTvShows, @NonNull LinearLayout headerSection,
      @NonNull RecyclerView rvFavoritesTvShows, @NonNull TextView tvEmptyFavoritesTvShows,
      @NonNull TextView tvFavoriteCountTvShows) {
    this.rootView = rootView;
    this.btnBackTvShows = btnBackTvShows;
    this.emptyStateTvShows = emptyStateTvShows;
    this.favoriteCounterLayoutTvShows = favoriteCounterLayoutTvShows;
    this.headerSection = headerSection;
    this.rvFavoritesTvShows = rvFavoritesTvShows;
    this.tvEmptyFavoritesTvShows = tvEmptyFavoritesTvShows;
    this.tvFavoriteCountTvShows = tvFavoriteCountTvShows;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesTvshowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: the root has no parent and is not attached, so it gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesTvshowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself, which
    // bind requires, while parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.activity_favorites_tvshows, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call, before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesTvshowsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was
    // missing. For example, if the first five views exist but tvEmptyFavoritesTvShows does not, id
    // is R.id.tvEmptyFavoritesTvShows and tvFavoriteCountTvShows is never looked up.
    missingId: {
      id = R.id.btnBackTvShows;
      ImageView btnBackTvShows = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTvShows == null) {
        break missingId;
      }

      id = R.id.emptyStateTvShows;
      LinearLayout emptyStateTvShows = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTvShows == null) {
        break missingId;
      }

      id = R.id.favoriteCounterLayoutTvShows;
      LinearLayout favoriteCounterLayoutTvShows = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCounterLayoutTvShows == null) {
        break missingId;
      }

      id = R.id.headerSection;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.rvFavoritesTvShows;
      RecyclerView rvFavoritesTvShows = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoritesTvShows == null) {
        break missingId;
      }

      id = R.id.tvEmptyFavoritesTvShows;
      TextView tvEmptyFavoritesTvShows = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFavoritesTvShows == null) {
        break missingId;
      }

      id = R.id.tvFavoriteCountTvShows;
      TextView tvFavoriteCountTvShows = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCountTvShows == null) {
        break missingId;
      }

      // Only reachable after all seven checks passed; the cast requires the root passed in to be a
      // ConstraintLayout.
      return new ActivityFavoritesTvshowsBinding((ConstraintLayout) rootView, btnBackTvShows,
          emptyStateTvShows, favoriteCounterLayoutTvShows, headerSection, rvFavoritesTvShows,
          tvEmptyFavoritesTvShows, tvFavoriteCountTvShows);
    }
    // Converts the failed ID to its package:id/entry resource name so the exception message tells
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

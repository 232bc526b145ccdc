/*
 * Binds the episode-player layout. Its CoordinatorLayout root holds a back button, a mark-watched
 * card with its label, and rows for previous, next and report. It also holds a backdrop image, a
 * RecyclerView of players, and the title and season-episode text. inflate builds the view tree
 * from R.layout.activity_episode_player and hands it to bind, which looks up all ten children in a
 * fixed order and returns one holder. If the layout lacks any of them, bind throws instead of
 * returning, so every public field is non-null once a binding exists.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ActivityEpisodePlayerBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it as a CoordinatorLayout rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The card carries no text field of its own; its label is bound separately as tvMarkWatchedText.
   */
  @NonNull
  public final CardView btnMarkWatched;

  /**
   * The previous, next and report controls are LinearLayout rows rather than buttons, so a click
   * listener goes on the row itself.
   */
  @NonNull
  public final LinearLayout btnNextEpisode;

  @NonNull
  public final LinearLayout btnPreviousEpisode;

  @NonNull
  public final LinearLayout btnReportLink;

  @NonNull
  public final ImageView ivEpisodeBackdrop;

  @NonNull
  public final RecyclerView rvPlayers;

  @NonNull
  public final TextView tvEpisodeTitle;

  @NonNull
  public final TextView tvMarkWatchedText;

  @NonNull
  public final TextView tvSeasonEpisode;

  private ActivityEpisodePlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBack, @NonNull CardView btnMarkWatched,
      @NonNull LinearLayout btnNextEpisode, @NonNull LinearLayout btnPreviousEpisode,
      @NonNull LinearLayout btnReportLink, @NonNull ImageView ivEpisodeBackdrop,
      @NonNull RecyclerView rvPlayers, @NonNull TextView tvEpisodeTitle,
      @NonNull TextView tvMarkWatchedText, @NonNull TextView tvSeasonEpisode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMarkWatched = btnMarkWatched;
    this.btnNextEpisode = btnNextEpisode;
    this.btnPreviousEpisode = btnPreviousEpisode;
    this.btnReportLink = btnReportLink;
    this.ivEpisodeBackdrop = ivEpisodeBackdrop;
    this.rvPlayers = rvPlayers;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.tvMarkWatchedText = tvMarkWatchedText;
    this.tvSeasonEpisode = tvSeasonEpisode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no parent layout params
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true, the view is added afterwards,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_episode_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodePlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If several views are missing, only the first in this order is
    // reported. For example, a layout lacking both ivEpisodeBackdrop and rvPlayers reports
    // ivEpisodeBackdrop.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMarkWatched;
      // findChildViewById is generic and takes its type from the assignment. A view with this id
      // but of another class throws ClassCastException here rather than yielding null.
      CardView btnMarkWatched = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkWatched == null) {
        break missingId;
      }

      id = R.id.btnNextEpisode;
      LinearLayout btnNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnNextEpisode == null) {
        break missingId;
      }

      id = R.id.btnPreviousEpisode;
      LinearLayout btnPreviousEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousEpisode == null) {
        break missingId;
      }

      id = R.id.btnReportLink;
      LinearLayout btnReportLink = ViewBindings.findChildViewById(rootView, id);
      if (btnReportLink == null) {
        break missingId;
      }

      id = R.id.ivEpisodeBackdrop;
      ImageView ivEpisodeBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeBackdrop == null) {
        break missingId;
      }

      id = R.id.rvPlayers;
      RecyclerView rvPlayers = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayers == null) {
        break missingId;
      }

      id = R.id.tvEpisodeTitle;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.tvMarkWatchedText;
      TextView tvMarkWatchedText = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkWatchedText == null) {
        break missingId;
      }

      id = R.id.tvSeasonEpisode;
      TextView tvSeasonEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonEpisode == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout.
      return new ActivityEpisodePlayerBinding((CoordinatorLayout) rootView, btnBack, btnMarkWatched,
          btnNextEpisode, btnPreviousEpisode, btnReportLink, ivEpisodeBackdrop, rvPlayers,
          tvEpisodeTitle, tvMarkWatchedText, tvSeasonEpisode);
    }
    // Turns the id left by the failed lookup into its resource entry name, so the exception names
    // the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

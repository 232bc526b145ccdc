/*
 * Binds the episodes screen. Its ConstraintLayout root holds an appcompat toolbar with a title, a
 * RecyclerView for episodes, a loading overlay with its text, and a banner container. It follows
 * the same path as the other bindings here. inflate builds the tree from
 * R.layout.activity_episodes without attaching and adds it to the parent only on request. bind
 * then resolves the six ids and either constructs the holder or throws.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ActivityEpisodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout episodesBannerContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView rvEpisodes;

  /**
   * Fully qualified so that it names the appcompat Toolbar, not android.widget.Toolbar; the layout
   * must use that appcompat class.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout episodesBannerContainer, @NonNull FrameLayout loadingContainer,
      @NonNull TextView loadingText, @NonNull RecyclerView rvEpisodes,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.episodesBannerContainer = episodesBannerContainer;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
    this.rvEpisodes = rvEpisodes;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params for the root without attaching it. The manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodesBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return with id still set to the missing view's id.
    missingId: {
      id = R.id.episodesBannerContainer;
      LinearLayout episodesBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodesBannerContainer == null) {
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

      id = R.id.rvEpisodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup takes Toolbar from the assignment, so an android.widget.Toolbar with
      // this id fails here with ClassCastException.
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityEpisodesBinding((ConstraintLayout) rootView, episodesBannerContainer,
          loadingContainer, loadingText, rvEpisodes, toolbar, tvTitle);
    }
    // Example: if rvEpisodes is absent, the first three lookups succeed, id is left as
    // R.id.rvEpisodes, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the poster image and title text of the item_estreno_tvshow layout, rooted
 * in a LinearLayout. inflate builds the view tree and hands its root to bind, which finds both
 * children by ID and throws, naming the missing one, if either is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ItemEstrenoTvshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEstrenoTvShowPoster;

  @NonNull
  public final TextView tvEstrenoTvShowTitle;

  private ItemEstrenoTvshowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEstrenoTvShowPoster, @NonNull TextView tvEstrenoTvShowTitle) {
    this.rootView = rootView;
    this.ivEstrenoTvShowPoster = ivEstrenoTvShowPoster;
    this.tvEstrenoTvShowTitle = tvEstrenoTvShowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstrenoTvshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstrenoTvshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always yields the layout root; the parent only supplies layout
    // params, and attaching happens below, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.item_estreno_tvshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstrenoTvshowBinding bind(@NonNull View rootView) {
    int id;
    // The ID is assigned before each search so that, after a break, it identifies the view that
    // was not found; the poster is searched first.
    missingId: {
      id = R.id.ivEstrenoTvShowPoster;
      ImageView ivEstrenoTvShowPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivEstrenoTvShowPoster == null) {
        break missingId;
      }

      id = R.id.tvEstrenoTvShowTitle;
      TextView tvEstrenoTvShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEstrenoTvShowTitle == null) {
        break missingId;
      }

      return new ItemEstrenoTvshowBinding((LinearLayout) rootView, ivEstrenoTvShowPoster,
          tvEstrenoTvShowTitle);
    }
    // Only reached via a break; the message carries the resource name of the missing ID, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

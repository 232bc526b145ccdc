/*
 * Gives typed access to the poster image and title text of the item_estreno_movie layout, whose
 * root is a LinearLayout. Both inflate overloads inflate without attaching and pass the root to
 * bind, which requires both children and otherwise throws naming the first one missing.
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

public final class ItemEstrenoMovieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEstrenoMoviePoster;

  @NonNull
  public final TextView tvEstrenoMovieTitle;

  private ItemEstrenoMovieBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEstrenoMoviePoster, @NonNull TextView tvEstrenoMovieTitle) {
    this.rootView = rootView;
    this.ivEstrenoMoviePoster = ivEstrenoMoviePoster;
    this.tvEstrenoMovieTitle = tvEstrenoMovieTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstrenoMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and the result is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstrenoMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; a true attachToParent then adds
    // it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_estreno_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstrenoMovieBinding bind(@NonNull View rootView) {
    int id;
    // The poster is checked before the title, so when both are absent the message names
    // ivEstrenoMoviePoster.
    missingId: {
      id = R.id.ivEstrenoMoviePoster;
      ImageView ivEstrenoMoviePoster = ViewBindings.findChildViewById(rootView, id);
      if (ivEstrenoMoviePoster == null) {
        break missingId;
      }

      id = R.id.tvEstrenoMovieTitle;
      TextView tvEstrenoMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEstrenoMovieTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemEstrenoMovieBinding((LinearLayout) rootView, ivEstrenoMoviePoster,
          tvEstrenoMovieTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the single genre text inside the item_genre_chip layout, whose root is a
 * CardView; inflate hands the inflated root to bind, which throws naming tvGenre if that child is
 * absent.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ItemGenreChipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvGenre;

  private ItemGenreChipBinding(@NonNull CardView rootView, @NonNull TextView tvGenre) {
    this.rootView = rootView;
    this.tvGenre = tvGenre;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenreChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the chip's own root is returned; attaching is done manually below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_genre_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreChipBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the block still records the ID first, so the message after it can only name
    // tvGenre.
    missingId: {
      id = R.id.tvGenre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemGenreChipBinding((CardView) rootView, tvGenre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

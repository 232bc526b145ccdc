/*
 * Wraps the R.layout.dialog_clear_watched_episodes view tree, whose root is a ConstraintLayout,
 * and exposes two CardViews, an ImageView and two TextViews. inflate produces the view and hands
 * it to bind, which resolves each child by id and throws on the first one absent. Otherwise bind
 * builds the binding through the private constructor. The root is kept private and is reached only
 * through getRoot.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogClearWatchedEpisodesBinding implements ViewBinding {
  /**
   * Held privately so the only way out is getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnCancelClear;

  @NonNull
  public final CardView btnConfirmClear;

  @NonNull
  public final ImageView ivStarIcon;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogClearWatchedEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnCancelClear, @NonNull CardView btnConfirmClear,
      @NonNull ImageView ivStarIcon, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancelClear = btnCancelClear;
    this.btnConfirmClear = btnConfirmClear;
    this.ivStarIcon = ivStarIcon;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearWatchedEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearWatchedEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clear_watched_episodes, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so the view is already in parent before bind
      // checks it; if a lookup then fails, the view stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearWatchedEpisodesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Five lookups run in the order btnCancelClear, btnConfirmClear, ivStarIcon, tvDialogMessage,
    // tvDialogTitle. For a tree lacking only ivStarIcon, the first two succeed, the break fires
    // with id equal to R.id.ivStarIcon, and the last two are never searched.
    missingId: {
      id = R.id.btnCancelClear;
      CardView btnCancelClear = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelClear == null) {
        break missingId;
      }

      id = R.id.btnConfirmClear;
      CardView btnConfirmClear = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmClear == null) {
        break missingId;
      }

      id = R.id.ivStarIcon;
      ImageView ivStarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStarIcon == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Every local here was null-checked above, but the cast still requires rootView itself to be
      // a ConstraintLayout, or it throws ClassCastException.
      return new DialogClearWatchedEpisodesBinding((ConstraintLayout) rootView, btnCancelClear,
          btnConfirmClear, ivStarIcon, tvDialogMessage, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

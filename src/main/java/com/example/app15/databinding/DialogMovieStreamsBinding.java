/*
 * Binds the R.layout.dialog_movie_streams tree: a ConstraintLayout root with nine children, namely
 * an ImageButton, two LinearLayouts, a plain View, an ImageView, a RecyclerView and three
 * TextViews. inflate creates the tree and hands it to bind. bind resolves the nine ids one after
 * another and calls the private constructor only when every lookup succeeded, so no field on a
 * returned binding is null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogMovieStreamsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final LinearLayout btnReportLink;

  /**
   * Declared as a plain View, so only View-level properties are reachable without a cast; bind
   * looks it up with the same View type.
   */
  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final LinearLayout llReportMessage;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView rvStreamLinks;

  @NonNull
  public final TextView tvLanguageTitle;

  @NonNull
  public final TextView tvMovieContent;

  @NonNull
  public final TextView tvMovieTitle;

  private DialogMovieStreamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull LinearLayout btnReportLink,
      @NonNull View gradientOverlay, @NonNull ImageView ivBackdrop,
      @NonNull LinearLayout llReportMessage, @NonNull RecyclerView rvStreamLinks,
      @NonNull TextView tvLanguageTitle, @NonNull TextView tvMovieContent,
      @NonNull TextView tvMovieTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReportLink = btnReportLink;
    this.gradientOverlay = gradientOverlay;
    this.ivBackdrop = ivBackdrop;
    this.llReportMessage = llReportMessage;
    this.rvStreamLinks = rvStreamLinks;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvMovieContent = tvMovieContent;
    this.tvMovieTitle = tvMovieTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMovieStreamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMovieStreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Adding to it happens in the next step, and only
    // when attachToParent is true, so a null parent with true fails with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_movie_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMovieStreamsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Nine lookups run in declaration order, each overwriting id first. For example, if the first
    // five are found and rvStreamLinks is absent, the break carries id equal to
    // R.id.rvStreamLinks, and tvLanguageTitle, tvMovieContent and tvMovieTitle are never searched.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnReportLink;
      LinearLayout btnReportLink = ViewBindings.findChildViewById(rootView, id);
      if (btnReportLink == null) {
        break missingId;
      }

      id = R.id.gradientOverlay;
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.ivBackdrop;
      ImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.llReportMessage;
      LinearLayout llReportMessage = ViewBindings.findChildViewById(rootView, id);
      if (llReportMessage == null) {
        break missingId;
      }

      id = R.id.rvStreamLinks;
      RecyclerView rvStreamLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvStreamLinks == null) {
        break missingId;
      }

      id = R.id.tvLanguageTitle;
      TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tvMovieContent;
      TextView tvMovieContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieContent == null) {
        break missingId;
      }

      id = R.id.tvMovieTitle;
      TextView tvMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTitle == null) {
        break missingId;
      }

      // All nine locals are non-null at this point, but the cast demands a ConstraintLayout root
      // and throws ClassCastException for any other root class.
      return new DialogMovieStreamsBinding((ConstraintLayout) rootView, btnClose, btnReportLink,
          gradientOverlay, ivBackdrop, llReportMessage, rvStreamLinks, tvLanguageTitle,
          tvMovieContent, tvMovieTitle);
    }
    // getResourceName maps the integer id back to its package:type/entry name, so the thrown
    // message identifies which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

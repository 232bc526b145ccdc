/*
 * Binds an inflated item_movie_language_group layout whose root CardView also serves as the
 * languageCard field, with a nested RecyclerView and header views inside. inflate builds the tree
 * from R.layout.item_movie_language_group and passes its root to bind. bind looks up six children
 * by id in a fixed order, takes languageCard from the root itself, and throws naming the first
 * missing id. Nothing here sets an adapter or layout manager on rvStreamLinks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ItemMovieLanguageGroupBinding implements ViewBinding {
  /**
   * Same object as languageCard: both fields hold the root CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivExpandIcon;

  @NonNull
  public final ImageView ivLanguageFlag;

  /**
   * Not looked up by id: bind sets it from the root view itself.
   */
  @NonNull
  public final CardView languageCard;

  @NonNull
  public final RecyclerView rvStreamLinks;

  @NonNull
  public final TextView tvLanguageTitle;

  @NonNull
  public final TextView tvServerCount;

  private ItemMovieLanguageGroupBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView ivExpandIcon, @NonNull ImageView ivLanguageFlag,
      @NonNull CardView languageCard, @NonNull RecyclerView rvStreamLinks,
      @NonNull TextView tvLanguageTitle, @NonNull TextView tvServerCount) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivExpandIcon = ivExpandIcon;
    this.ivLanguageFlag = ivLanguageFlag;
    this.languageCard = languageCard;
    this.rvStreamLinks = rvStreamLinks;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvServerCount = tvServerCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieLanguageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieLanguageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it, so the value returned is the root and not parent.
    View root = inflater.inflate(R.layout.item_movie_language_group, parent, false);
    // Requires a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieLanguageGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivExpandIcon;
      ImageView ivExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandIcon == null) {
        break missingId;
      }

      id = R.id.ivLanguageFlag;
      ImageView ivLanguageFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageFlag == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a CardView therefore throws
      // ClassCastException before rvStreamLinks and the two text views are even checked.
      CardView languageCard = (CardView) rootView;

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

      id = R.id.tvServerCount;
      TextView tvServerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvServerCount == null) {
        break missingId;
      }

      // languageCard is passed twice, once as the root and once as the field, so getRoot() and
      // languageCard return the same view.
      return new ItemMovieLanguageGroupBinding(languageCard, divider, ivExpandIcon,
          ivLanguageFlag, languageCard, rvStreamLinks, tvLanguageTitle, tvServerCount);
    }
    // id holds the last id assigned before the break, for example R.id.rvStreamLinks when only
    // that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

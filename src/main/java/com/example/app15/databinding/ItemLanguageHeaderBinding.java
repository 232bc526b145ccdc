/*
 * Gives typed access to the views of the item_language_header layout, rooted in a CardView: a
 * divider, expand and flag images, a RecyclerView for links and two text views. bind looks up the
 * children in a fixed order and throws on the first missing ID, while languageCard is not looked
 * up but taken as the root itself.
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

public final class ItemLanguageHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivExpandIcon;

  @NonNull
  public final ImageView ivFlag;

  /**
   * Refers to the same CardView object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final CardView languageCard;

  /**
   * Only the RecyclerView reference is bound here; its adapter and layout manager are not set by
   * this class.
   */
  @NonNull
  public final RecyclerView rvLanguageLinks;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLinkCount;

  private ItemLanguageHeaderBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView ivExpandIcon, @NonNull ImageView ivFlag,
      @NonNull CardView languageCard, @NonNull RecyclerView rvLanguageLinks,
      @NonNull TextView tvHeader, @NonNull TextView tvLinkCount) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivExpandIcon = ivExpandIcon;
    this.ivFlag = ivFlag;
    this.languageCard = languageCard;
    this.rvLanguageLinks = rvLanguageLinks;
    this.tvHeader = tvHeader;
    this.tvLinkCount = tvLinkCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root as the return value; a true attachToParent then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageHeaderBinding bind(@NonNull View rootView) {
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

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since findChildViewById looks only inside
      // the root; the cast throws ClassCastException for a non-CardView root and is not reported
      // as a missing ID.
      CardView languageCard = (CardView) rootView;

      // The lookup order continues after the cast, so a missing rvLanguageLinks is reported only
      // when divider and both images were found.
      id = R.id.rvLanguageLinks;
      RecyclerView rvLanguageLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageLinks == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvLinkCount;
      TextView tvLinkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkCount == null) {
        break missingId;
      }

      return new ItemLanguageHeaderBinding(languageCard, divider, ivExpandIcon, ivFlag,
          languageCard, rvLanguageLinks, tvHeader, tvLinkCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

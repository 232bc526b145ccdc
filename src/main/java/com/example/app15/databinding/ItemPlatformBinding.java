/*
 * Binds an inflated item_platform layout, a LinearLayout root holding an image and a name text, to
 * an object with fields for both children. inflate creates the view tree and bind resolves the two
 * ids, returning the holder or throwing with the missing id's name.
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

public final class ItemPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlatform;

  @NonNull
  public final TextView tvPlatformName;

  private ItemPlatformBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlatform,
      @NonNull TextView tvPlatformName) {
    this.rootView = rootView;
    this.ivPlatform = ivPlatform;
    this.tvPlatformName = tvPlatformName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the CardView item layouts, this root is a LinearLayout, and bind casts to that type.
    // The inflater gets parent for layout params only; adding to parent happens below and needs it
    // non-null.
    View root = inflater.inflate(R.layout.item_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlatformBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting its id.
    int id;
    // If ivPlatform is missing, tvPlatformName is never looked up and the error reports
    // ivPlatform.
    missingId: {
      id = R.id.ivPlatform;
      ImageView ivPlatform = ViewBindings.findChildViewById(rootView, id);
      if (ivPlatform == null) {
        break missingId;
      }

      id = R.id.tvPlatformName;
      TextView tvPlatformName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformName == null) {
        break missingId;
      }

      return new ItemPlatformBinding((LinearLayout) rootView, ivPlatform, tvPlatformName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

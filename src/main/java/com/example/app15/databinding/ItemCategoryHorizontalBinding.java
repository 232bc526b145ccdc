/*
 * Turns item_category_horizontal, whose root is a LinearLayout, into an ImageView and a TextView.
 * Its field names match those of ItemCategoryMinimalBinding, but its views come from a different
 * layout resource. The two bindings share no type beyond ViewBinding.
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

public final class ItemCategoryHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private ItemCategoryHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryIcon, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false. parent, when non-null, only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.item_category_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHorizontalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    missingId: {
      // ItemCategoryBinding and ItemCategoryMinimalBinding look up the same R.id.ivCategoryIcon
      // and R.id.tvCategoryName ids. Each binding searches only within its own rootView, so the
      // ids do not clash.
      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new ItemCategoryHorizontalBinding((LinearLayout) rootView, ivCategoryIcon,
          tvCategoryName);
    }
    // Example: with no view for R.id.tvCategoryName, ivCategoryIcon is found and id becomes
    // R.id.tvCategoryName. That lookup returns null, so the thrown message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

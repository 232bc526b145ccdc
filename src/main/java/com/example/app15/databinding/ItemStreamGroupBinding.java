/*
 * Binds the views of one group row (a flag image, a title and a nested list) to typed fields. Both
 * inflate overloads create the view and pass it to bind, which can also be called on an already
 * inflated view. bind looks up each child once, and the fields then keep those views for the
 * binding's lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class ItemStreamGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLanguageFlag;

  @NonNull
  public final RecyclerView rvStreamLinks;

  @NonNull
  public final TextView tvLanguageTitle;

  private ItemStreamGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLanguageFlag, @NonNull RecyclerView rvStreamLinks,
      @NonNull TextView tvLanguageTitle) {
    this.rootView = rootView;
    this.ivLanguageFlag = ivLanguageFlag;
    this.rvStreamLinks = rvStreamLinks;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it; attaching is
    // done separately here, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_stream_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set in "id".
    int id;
    missingId: {
      id = R.id.ivLanguageFlag;
      ImageView ivLanguageFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageFlag == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemStreamGroupBinding((LinearLayout) rootView, ivLanguageFlag, rvStreamLinks,
          tvLanguageTitle);
    }
    // getResourceName turns the numeric id of the first missing view into its resource name, so
    // the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns item_actor, a layout whose root is a LinearLayout, into an ImageView and a TextView.
 * inflate builds the view tree and hands it to bind. bind finds both children by id and throws if
 * either is missing, so the public fields are non-null once an instance exists.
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

public final class ItemActorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActor;

  @NonNull
  public final TextView tvActorName;

  private ItemActorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActor,
      @NonNull TextView tvActorName) {
    this.rootView = rootView;
    this.ivActor = ivActor;
    this.tvActorName = tvActorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become layout parameters for that parent,
    // even though the root is not attached yet.
    View root = inflater.inflate(R.layout.item_actor, parent, false);
    // With attachToParent true the root is added at once. A caller that adds the root later itself
    // must pass false, since a view that already has a parent cannot be added again.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    missingId: {
      id = R.id.ivActor;
      ImageView ivActor = ViewBindings.findChildViewById(rootView, id);
      if (ivActor == null) {
        break missingId;
      }

      id = R.id.tvActorName;
      TextView tvActorName = ViewBindings.findChildViewById(rootView, id);
      if (tvActorName == null) {
        break missingId;
      }

      // item_actor's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemActorBinding((LinearLayout) rootView, ivActor, tvActorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

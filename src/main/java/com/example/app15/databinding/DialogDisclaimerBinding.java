/*
 * Binds the R.layout.dialog_disclaimer tree: a ConstraintLayout root holding two MaterialButtons,
 * a LinearLayout, an ImageView and three TextViews, all exposed as public final fields. Code that
 * shows this layout calls inflate or bind once and then reads children through the fields.
 * Construction is all-or-nothing: bind either finds all seven children or throws before any object
 * exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnter;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView tvAcceptance;

  @NonNull
  public final TextView tvInitialText;

  @NonNull
  public final TextView tvTitle;

  private DialogDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnter, @NonNull MaterialButton btnExit,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView ivWarning,
      @NonNull TextView tvAcceptance, @NonNull TextView tvInitialText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.btnExit = btnExit;
    this.buttonContainer = buttonContainer;
    this.ivWarning = ivWarning;
    this.tvAcceptance = tvAcceptance;
    this.tvInitialText = tvInitialText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Because attachToParent is false, the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here, because attachToParent below decides whether to
    // attach. Passing parent still lets the inflater apply the root's layout attributes against
    // it.
    View root = inflater.inflate(R.layout.dialog_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisclaimerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Seven lookups run in declaration order, and id is overwritten before each one. So when, say,
    // tvAcceptance is the first absent view, id equals R.id.tvAcceptance at the break, and
    // btnEnter through ivWarning have already been found.
    missingId: {
      id = R.id.btnEnter;
      MaterialButton btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btnExit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.tvAcceptance;
      TextView tvAcceptance = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptance == null) {
        break missingId;
      }

      id = R.id.tvInitialText;
      TextView tvInitialText = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached if none of the seven lookups broke out.
      return new DialogDisclaimerBinding((ConstraintLayout) rootView, btnEnter, btnExit,
          buttonContainer, ivWarning, tvAcceptance, tvInitialText, tvTitle);
    }
    // Runs only after a break: getResourceName expands id to its package:type/entry string, which
    // is appended to the fixed message and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the R.layout.dialog_series_not_found tree, a LinearLayout root with one TextView child and
 * one LinearLayout child. inflate creates the views and passes them to bind. bind finds both
 * children by id and builds the binding, or throws naming the first child it could not find.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogSeriesNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnClose is a TextView, not a Button, so clicks go through the View listener API.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final LinearLayout btnTelegramReport;

  private DialogSeriesNotFoundBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout btnTelegramReport) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnTelegramReport = btnTelegramReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the returned root is detached, and its root layout
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeriesNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_series_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeriesNotFoundBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // There are only two lookups: a tree with btnClose but no btnTelegramReport breaks with id
    // equal to R.id.btnTelegramReport.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnTelegramReport;
      LinearLayout btnTelegramReport = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegramReport == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, matching getRoot's type, or the cast throws
      // ClassCastException.
      return new DialogSeriesNotFoundBinding((LinearLayout) rootView, btnClose, btnTelegramReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

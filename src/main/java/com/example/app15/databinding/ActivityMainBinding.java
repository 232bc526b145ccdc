/*
 * Wraps the activity_main view tree in an object whose fields point at its root ConstraintLayout
 * and eight named child views, so callers look each view up once. The two inflate methods build
 * the tree from R.layout.activity_main and pass its root to bind. Callers can also call bind on a
 * tree they already inflated. bind resolves every required id in alphabetical order of field name.
 * It either returns a fully populated binding or throws for the first id it cannot find.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, as ViewBinding requires; each public field below was found
   * under this view by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final MaterialButton btnEntretenimiento;

  @NonNull
  public final MaterialButton btnRadioOnline;

  @NonNull
  public final MaterialButton btnTvOnline;

  @NonNull
  public final RecyclerView rvMovies;

  @NonNull
  public final LinearLayout tmdbContainer;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvTitle;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull MaterialButton btnEntretenimiento,
      @NonNull MaterialButton btnRadioOnline, @NonNull MaterialButton btnTvOnline,
      @NonNull RecyclerView rvMovies, @NonNull LinearLayout tmdbContainer,
      @NonNull TextView tvAppVersion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnEntretenimiento = btnEntretenimiento;
    this.btnRadioOnline = btnRadioOnline;
    this.btnTvOnline = btnTvOnline;
    this.rvMovies = rvMovies;
    this.tmdbContainer = tmdbContainer;
    this.tvAppVersion = tvAppVersion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. The parent, if given, only supplies layout params, and attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btnEntretenimiento;
      MaterialButton btnEntretenimiento = ViewBindings.findChildViewById(rootView, id);
      if (btnEntretenimiento == null) {
        break missingId;
      }

      id = R.id.btnRadioOnline;
      MaterialButton btnRadioOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnRadioOnline == null) {
        break missingId;
      }

      id = R.id.btnTvOnline;
      MaterialButton btnTvOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnTvOnline == null) {
        break missingId;
      }

      id = R.id.rvMovies;
      RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      id = R.id.tmdbContainer;
      LinearLayout tmdbContainer = ViewBindings.findChildViewById(rootView, id);
      if (tmdbContainer == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bannerContainer,
          btnEntretenimiento, btnRadioOnline, btnTvOnline, rvMovies, tmdbContainer, tvAppVersion,
          tvTitle);
    }
    // Example: with tvAppVersion absent, id still holds R.id.tvAppVersion and getResourceName
    // returns a name of the form package:id/tvAppVersion. tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

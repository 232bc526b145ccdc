/*
 * Turns the dialog_stream_links layout, whose root is a CardView, into typed references to an
 * ImageView, a TextView and a Button. Callers can inflate the layout through either inflate
 * overload or pass an already inflated root to bind. Every path ends in bind. bind finds each
 * required child by id and then builds the binding, or throws if any child is absent.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogStreamLinksBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView braveIcon;

  @NonNull
  public final TextView braveLink;

  @NonNull
  public final Button btnEntendido;

  private DialogStreamLinksBinding(@NonNull CardView rootView, @NonNull ImageView braveIcon,
      @NonNull TextView braveLink, @NonNull Button btnEntendido) {
    this.rootView = rootView;
    this.braveIcon = braveIcon;
    this.braveLink = braveLink;
    this.btnEntendido = btnEntendido;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStreamLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout parameters from a parent, and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStreamLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters. Attaching
    // is done by hand below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_stream_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStreamLinksBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and reports the id that was not found.
    int id;
    missingId: {
      id = R.id.braveIcon;
      ImageView braveIcon = ViewBindings.findChildViewById(rootView, id);
      if (braveIcon == null) {
        break missingId;
      }

      id = R.id.braveLink;
      TextView braveLink = ViewBindings.findChildViewById(rootView, id);
      if (braveLink == null) {
        break missingId;
      }

      id = R.id.btnEntendido;
      Button btnEntendido = ViewBindings.findChildViewById(rootView, id);
      if (btnEntendido == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. Any other root type throws a
      // ClassCastException here, even after all three lookups succeeded.
      return new DialogStreamLinksBinding((CardView) rootView, braveIcon, braveLink, btnEntendido);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the R.layout.dialog_chat view tree and holds typed references to its
 * ConstraintLayout root, one ImageButton and one WebView. Both inflate overloads finish in bind,
 * the only caller of the private constructor, so an instance exists only once every required child
 * has been found.
 */
package com.example.app15.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.app15.R;

public final class DialogChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final WebView webViewChat;

  private DialogChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull WebView webViewChat) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.webViewChat = webViewChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout params while the
    // view stays detached. If the flag is true and parent is null, the addView call below fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order: with btnClose found and webViewChat absent, id holds
    // R.id.webViewChat at the break, and the exception names that resource.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.webViewChat;
      WebView webViewChat = ViewBindings.findChildViewById(rootView, id);
      if (webViewChat == null) {
        break missingId;
      }

      return new DialogChatBinding((ConstraintLayout) rootView, btnClose, webViewChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

// Stand-in for Firebase Analytics (not served by Maven Central): instead of sending events to
// Google it keeps each one it is given, in order, so that a run can show them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private final List<String> events = Collections.synchronizedList(new ArrayList<>());

  private FirebaseAnalytics() {
  }

  /**
   * The context is ignored here.
   */
  @NonNull
  public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  /**
   * Only appends the name and the bundle's text to the in-memory list, instead of queueing the
   * event for upload as Firebase does.
   */
  public void logEvent(@NonNull String name, @Nullable Bundle params) {
    events.add(params == null ? name : name + " " + params);
  }

  /** The events logged so far, each as its name followed by its parameters. */
  @NonNull
  public List<String> getLoggedEvents() {
    return new ArrayList<>(events);
  }

  public static final class Event {
    public static final String APP_OPEN = "app_open";
    public static final String BEGIN_CHECKOUT = "begin_checkout";
    public static final String SCREEN_VIEW = "screen_view";
    public static final String SEARCH = "search";
    public static final String SELECT_CONTENT = "select_content";
    public static final String VIEW_ITEM_LIST = "view_item_list";

    private Event() {
    }
  }

  public static final class Param {
    public static final String CONTENT_TYPE = "content_type";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String SCREEN_CLASS = "screen_class";
    public static final String SCREEN_NAME = "screen_name";

    private Param() {
    }
  }
}

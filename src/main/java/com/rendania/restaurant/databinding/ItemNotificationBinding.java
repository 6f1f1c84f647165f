/*
 * Binds the item_notification tree: a LinearLayout root holding a plain View marker and three text
 * views for title, body and date. inflate creates the tree and passes it to bind. bind looks up
 * the four children and either returns a holder with all of them set or throws. Every field is
 * therefore non-null once a holder exists, and each call makes a separate holder for its own view
 * tree.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;

/**
 * Typed holder for the item_notification layout, one notification.
 */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the lookup below accepts any widget under this id; only generic View
   * operations are available on it.
   */
  @NonNull
  public final View dotUnread;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  private ItemNotificationBinding(@NonNull LinearLayout rootView, @NonNull View dotUnread,
      @NonNull TextView txtBody, @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.dotUnread = dotUnread;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this item's root; when attachToParent is set, the
    // parent receives it through addView before binding.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Searches dotUnread, txtBody, txtDate, txtTitle in turn. A null result breaks out with id
    // naming that view. Example: if txtDate is absent, the first two lookups succeed, the error
    // names txtDate and txtTitle is never looked up.
    missingId: {
      id = R.id.dotUnread;
      View dotUnread = ViewBindings.findChildViewById(rootView, id);
      if (dotUnread == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached with all four children found; the root must be a LinearLayout for this cast,
      // or ClassCastException is thrown.
      return new ItemNotificationBinding((LinearLayout) rootView, dotUnread, txtBody, txtDate,
          txtTitle);
    }
    // Looks up the readable resource name of the failing id so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

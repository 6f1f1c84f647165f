/*
 * Binds R.layout.activity_incoming_order to six required views whose root is a LinearLayout,
 * unlike the CoordinatorLayout roots of the add-dish, balance and horaire bindings. The flow
 * matches theirs: inflate builds the tree unattached, optionally adds it to a parent, and passes
 * it to bind. bind resolves incomingAccept through incomingTitle in order and returns an instance
 * only when all six are present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityIncomingOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button incomingAccept;

  @NonNull
  public final TextView incomingBody;

  /**
   * This class only holds the reference and never writes text to it; the countdown text is set
   * elsewhere.
   */
  @NonNull
  public final TextView incomingCountdown;

  /**
   * Typed as a TextView, unlike incomingAccept which is a Button, so only TextView and View
   * methods are available on it.
   */
  @NonNull
  public final TextView incomingRefuse;

  /**
   * A Material CircularProgressIndicator, so its progress is set through that class's API; this
   * binding never sets a value on it.
   */
  @NonNull
  public final CircularProgressIndicator incomingRing;

  @NonNull
  public final TextView incomingTitle;

  private ActivityIncomingOrderBinding(@NonNull LinearLayout rootView,
      @NonNull Button incomingAccept, @NonNull TextView incomingBody,
      @NonNull TextView incomingCountdown, @NonNull TextView incomingRefuse,
      @NonNull CircularProgressIndicator incomingRing, @NonNull TextView incomingTitle) {
    this.rootView = rootView;
    this.incomingAccept = incomingAccept;
    this.incomingBody = incomingBody;
    this.incomingCountdown = incomingCountdown;
    this.incomingRefuse = incomingRefuse;
    this.incomingRing = incomingRing;
    this.incomingTitle = incomingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts to
    // LinearLayout; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_incoming_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomingOrderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.incomingAccept;
      Button incomingAccept = ViewBindings.findChildViewById(rootView, id);
      if (incomingAccept == null) {
        break missingId;
      }

      id = R.id.incomingBody;
      TextView incomingBody = ViewBindings.findChildViewById(rootView, id);
      if (incomingBody == null) {
        break missingId;
      }

      id = R.id.incomingCountdown;
      TextView incomingCountdown = ViewBindings.findChildViewById(rootView, id);
      if (incomingCountdown == null) {
        break missingId;
      }

      id = R.id.incomingRefuse;
      TextView incomingRefuse = ViewBindings.findChildViewById(rootView, id);
      if (incomingRefuse == null) {
        break missingId;
      }

      id = R.id.incomingRing;
      CircularProgressIndicator incomingRing = ViewBindings.findChildViewById(rootView, id);
      if (incomingRing == null) {
        break missingId;
      }

      id = R.id.incomingTitle;
      TextView incomingTitle = ViewBindings.findChildViewById(rootView, id);
      if (incomingTitle == null) {
        break missingId;
      }

      // Casts to LinearLayout to match getRoot's return type; a root of another type throws
      // ClassCastException here, after all six lookups have passed.
      return new ActivityIncomingOrderBinding((LinearLayout) rootView, incomingAccept, incomingBody,
          incomingCountdown, incomingRefuse, incomingRing, incomingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

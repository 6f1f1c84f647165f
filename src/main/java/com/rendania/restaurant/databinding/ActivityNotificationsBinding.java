/*
 * Holds the activity_notifications tree: a CoordinatorLayout root with a recycler, a toolbar and
 * an empty-state text. The two inflate overloads both end in bind, which checks that all three
 * children exist before building the holder. Because of that check, each public field is non-null
 * for the holder's whole life, and a layout missing a view fails at bind time rather than at first
 * use.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Typed holder for the activity_notifications layout.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtEmpty;

  private ActivityNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recycler, @NonNull MaterialToolbar toolbar,
      @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout's own root, which bind needs;
    // the optional attach to parent happens afterwards with addView.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run recycler, toolbar, txtEmpty; the first null one breaks out with id still set to
    // it. Example: with recycler present but toolbar absent, the thrown message names toolbar and
    // txtEmpty is never looked up.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // Only reached after every lookup succeeded; casting rootView assumes the layout's top
      // element is a CoordinatorLayout, and any other root type ends in ClassCastException here.
      return new ActivityNotificationsBinding((CoordinatorLayout) rootView, recycler, toolbar,
          txtEmpty);
    }
    // Turns the failing integer id into its resource name so the NullPointerException message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

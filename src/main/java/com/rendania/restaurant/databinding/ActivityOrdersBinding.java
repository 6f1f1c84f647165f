/*
 * Binds the activity_orders tree: a CoordinatorLayout root holding a recycler inside a
 * swipe-refresh container, a toolbar and an empty-state text. inflate builds the views and hands
 * the root to bind. bind looks up each child by id and builds the holder only when all four are
 * found, so callers can use every public field without null checks. getRoot() gives the top view
 * for attaching the whole layout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Typed holder for the activity_orders layout, the list of orders.
 */
public final class ActivityOrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtEmpty;

  private ActivityOrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned tree stands alone until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root and not the
    // parent. When attachToParent is set, the view is added afterwards, and bind still sees the
    // right root.
    View root = inflater.inflate(R.layout.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the id, then searches for it, so at a break id is the first view that
    // was not found. Example: a layout without swipeRefresh stops after recycler succeeds; the
    // message names swipeRefresh, and toolbar and txtEmpty are skipped.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      // Built only once recycler, swipeRefresh, toolbar and txtEmpty are all non-null; the root
      // cast expects a CoordinatorLayout and throws ClassCastException for any other root type.
      return new ActivityOrdersBinding((CoordinatorLayout) rootView, recycler, swipeRefresh,
          toolbar, txtEmpty);
    }
    // Reports the missing view by resource name rather than by number, which makes the thrown
    // NullPointerException readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the balance screen's layout, R.layout.activity_balance, to five required views under a
 * CoordinatorLayout root: a toolbar, a recycler, two text views and a recharge control. The
 * inflate overloads inflate the layout and pass it to bind. bind looks up each id in turn and
 * builds the object only once all five are found; otherwise it throws a NullPointerException that
 * names the first absent id.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityBalanceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a LinearLayout, not a Button, so callers reach only LinearLayout and View methods on
   * it.
   */
  @NonNull
  public final LinearLayout btnRecharge;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Both txtEmpty and recycler must be in the layout for bind to succeed, whichever of them a
   * caller shows at a given moment.
   */
  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtSolde;

  private ActivityBalanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnRecharge, @NonNull RecyclerView recycler,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtEmpty, @NonNull TextView txtSolde) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.txtEmpty = txtEmpty;
    this.txtSolde = txtSolde;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's LayoutParams; attaching happens below
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnRecharge;
      LinearLayout btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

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

      id = R.id.txtSolde;
      TextView txtSolde = ViewBindings.findChildViewById(rootView, id);
      if (txtSolde == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root cast throws
      // ClassCastException if the layout's top view is not a CoordinatorLayout.
      return new ActivityBalanceBinding((CoordinatorLayout) rootView, btnRecharge, recycler,
          toolbar, txtEmpty, txtSolde);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

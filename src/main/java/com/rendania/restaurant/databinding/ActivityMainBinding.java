/*
 * Holds typed references to the views of the activity_main layout, so callers reach each child
 * without looking it up by id. inflate builds the layout and passes its root to bind. bind finds
 * every required child by id and hands them to the private constructor, which stores them in final
 * fields. bind either returns a complete binding or throws when any one view is missing, so no
 * field is null once an instance exists.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Typed holder for the activity_main layout, the home screen.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to CoordinatorLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field holds one child view, found by bind under the id of the same name.
   */
  @NonNull
  public final TextView badgeNotif;

  @NonNull
  public final LinearLayout bannerStatus;

  @NonNull
  public final Button btnHoraires;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final Button btnNotifications;

  @NonNull
  public final Button btnOrders;

  @NonNull
  public final Button btnPosition;

  @NonNull
  public final Button btnSolde;

  @NonNull
  public final Button btnVitrine;

  @NonNull
  public final ExtendedFloatingActionButton fabSupport;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwitchMaterial switchOpen;

  @NonNull
  public final TextView txtNom;

  @NonNull
  public final TextView txtSolde;

  @NonNull
  public final TextView txtStatusBanner;

  /**
   * Private, so instances only come from bind, after every view has been found.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView badgeNotif,
      @NonNull LinearLayout bannerStatus, @NonNull Button btnHoraires, @NonNull Button btnLogout,
      @NonNull Button btnMenu, @NonNull Button btnNotifications, @NonNull Button btnOrders,
      @NonNull Button btnPosition, @NonNull Button btnSolde, @NonNull Button btnVitrine,
      @NonNull ExtendedFloatingActionButton fabSupport, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull SwitchMaterial switchOpen, @NonNull TextView txtNom, @NonNull TextView txtSolde,
      @NonNull TextView txtStatusBanner) {
    this.rootView = rootView;
    this.badgeNotif = badgeNotif;
    this.bannerStatus = bannerStatus;
    this.btnHoraires = btnHoraires;
    this.btnLogout = btnLogout;
    this.btnMenu = btnMenu;
    this.btnNotifications = btnNotifications;
    this.btnOrders = btnOrders;
    this.btnPosition = btnPosition;
    this.btnSolde = btnSolde;
    this.btnVitrine = btnVitrine;
    this.fabSupport = fabSupport;
    this.swipeRefresh = swipeRefresh;
    this.switchOpen = switchOpen;
    this.txtNom = txtNom;
    this.txtSolde = txtSolde;
    this.txtStatusBanner = txtStatusBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied. This
    // suits setContentView, which the activities here use with getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when attaching was asked for, then adds the root by hand.
    // This way bind always receives the layout's own root rather than the parent, which inflating
    // with attach set to true would return.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out while id still holds the missing view's id,
    // which the code after the block names in its error.
    missingId: {
      id = R.id.badgeNotif;
      // Each lookup searches the root's descendants for the id and returns null when no view has
      // it.
      TextView badgeNotif = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotif == null) {
        break missingId;
      }

      id = R.id.bannerStatus;
      LinearLayout bannerStatus = ViewBindings.findChildViewById(rootView, id);
      if (bannerStatus == null) {
        break missingId;
      }

      id = R.id.btnHoraires;
      Button btnHoraires = ViewBindings.findChildViewById(rootView, id);
      if (btnHoraires == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      Button btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      Button btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btnOrders;
      Button btnOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnOrders == null) {
        break missingId;
      }

      id = R.id.btnPosition;
      Button btnPosition = ViewBindings.findChildViewById(rootView, id);
      if (btnPosition == null) {
        break missingId;
      }

      id = R.id.btnSolde;
      Button btnSolde = ViewBindings.findChildViewById(rootView, id);
      if (btnSolde == null) {
        break missingId;
      }

      id = R.id.btnVitrine;
      Button btnVitrine = ViewBindings.findChildViewById(rootView, id);
      if (btnVitrine == null) {
        break missingId;
      }

      id = R.id.fabSupport;
      ExtendedFloatingActionButton fabSupport = ViewBindings.findChildViewById(rootView, id);
      if (fabSupport == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.switchOpen;
      SwitchMaterial switchOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.txtNom;
      TextView txtNom = ViewBindings.findChildViewById(rootView, id);
      if (txtNom == null) {
        break missingId;
      }

      id = R.id.txtSolde;
      TextView txtSolde = ViewBindings.findChildViewById(rootView, id);
      if (txtSolde == null) {
        break missingId;
      }

      id = R.id.txtStatusBanner;
      TextView txtStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusBanner == null) {
        break missingId;
      }

      // Reached only when all 16 lookups have succeeded.
      return new ActivityMainBinding((CoordinatorLayout) rootView, badgeNotif, bannerStatus,
          btnHoraires, btnLogout, btnMenu, btnNotifications, btnOrders, btnPosition, btnSolde,
          btnVitrine, fabSupport, swipeRefresh, switchOpen, txtNom, txtSolde, txtStatusBanner);
    }
    // Turns the numeric id into its resource name for a readable message, such as
    // com.rendania.restaurant:id/txtSolde.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws at once, so a layout missing any required view fails as soon as it is inflated rather
    // than on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fifteen child views of the activity_recharge_pay layout, alongside its
 * CoordinatorLayout root. They are three buttons, three MaterialCardViews, a
 * LinearProgressIndicator with its LinearLayout container, the toolbar and six text views. The
 * inflate overloads build the tree and delegate to bind, which resolves every id in a fixed order.
 * bind either returns one immutable instance holding all of them or throws a NullPointerException
 * naming the first id not found, so callers get all views or none, never a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityRechargePayBinding implements ViewBinding {
  /**
   * Returned by getRoot as CoordinatorLayout rather than plain View, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final Button btnUssd;

  @NonNull
  public final MaterialCardView cardExpired;

  @NonNull
  public final MaterialCardView cardPaid;

  @NonNull
  public final MaterialCardView cardSteps;

  @NonNull
  public final LinearProgressIndicator timerBar;

  @NonNull
  public final LinearLayout timerBox;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtCountdown;

  @NonNull
  public final TextView txtPaid;

  @NonNull
  public final TextView txtRef;

  @NonNull
  public final TextView txtTimerHint;

  @NonNull
  public final TextView txtUssd;

  private ActivityRechargePayBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnRestart, @NonNull Button btnUssd, @NonNull MaterialCardView cardExpired,
      @NonNull MaterialCardView cardPaid, @NonNull MaterialCardView cardSteps,
      @NonNull LinearProgressIndicator timerBar, @NonNull LinearLayout timerBox,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtAmount, @NonNull TextView txtCountdown,
      @NonNull TextView txtPaid, @NonNull TextView txtRef, @NonNull TextView txtTimerHint,
      @NonNull TextView txtUssd) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnRestart = btnRestart;
    this.btnUssd = btnUssd;
    this.cardExpired = cardExpired;
    this.cardPaid = cardPaid;
    this.cardSteps = cardSteps;
    this.timerBar = timerBar;
    this.timerBox = timerBox;
    this.toolbar = toolbar;
    this.txtAmount = txtAmount;
    this.txtCountdown = txtCountdown;
    this.txtPaid = txtPaid;
    this.txtRef = txtRef;
    this.txtTimerHint = txtTimerHint;
    this.txtUssd = txtUssd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached tree whose root the caller
    // must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand keeps the return value the inflated root in
    // both cases, so bind always gets the layout's own top view and never the parent.
    View root = inflater.inflate(R.layout.activity_recharge_pay, parent, false);
    // Relies on parent being non-null whenever attachToParent is true; a null parent here throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargePayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that
    // failed, and later views are never looked up. Example: if txtRef and txtUssd are both
    // missing, the checks pass through txtPaid, break at txtRef, and only txtRef is named.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnUssd;
      Button btnUssd = ViewBindings.findChildViewById(rootView, id);
      if (btnUssd == null) {
        break missingId;
      }

      id = R.id.cardExpired;
      MaterialCardView cardExpired = ViewBindings.findChildViewById(rootView, id);
      if (cardExpired == null) {
        break missingId;
      }

      id = R.id.cardPaid;
      MaterialCardView cardPaid = ViewBindings.findChildViewById(rootView, id);
      if (cardPaid == null) {
        break missingId;
      }

      id = R.id.cardSteps;
      MaterialCardView cardSteps = ViewBindings.findChildViewById(rootView, id);
      if (cardSteps == null) {
        break missingId;
      }

      id = R.id.timerBar;
      // findChildViewById is generic, so the type check happens at this assignment: if the
      // timerBar element in the layout is not a LinearProgressIndicator, a ClassCastException is
      // thrown here instead of the null path being taken.
      LinearProgressIndicator timerBar = ViewBindings.findChildViewById(rootView, id);
      if (timerBar == null) {
        break missingId;
      }

      id = R.id.timerBox;
      LinearLayout timerBox = ViewBindings.findChildViewById(rootView, id);
      if (timerBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtCountdown;
      TextView txtCountdown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdown == null) {
        break missingId;
      }

      id = R.id.txtPaid;
      TextView txtPaid = ViewBindings.findChildViewById(rootView, id);
      if (txtPaid == null) {
        break missingId;
      }

      id = R.id.txtRef;
      TextView txtRef = ViewBindings.findChildViewById(rootView, id);
      if (txtRef == null) {
        break missingId;
      }

      id = R.id.txtTimerHint;
      TextView txtTimerHint = ViewBindings.findChildViewById(rootView, id);
      if (txtTimerHint == null) {
        break missingId;
      }

      id = R.id.txtUssd;
      TextView txtUssd = ViewBindings.findChildViewById(rootView, id);
      if (txtUssd == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the CoordinatorLayout cast is the last check and throws
      // ClassCastException if the root is another type.
      return new ActivityRechargePayBinding((CoordinatorLayout) rootView, btnDone, btnRestart,
          btnUssd, cardExpired, cardPaid, cardSteps, timerBar, timerBox, toolbar, txtAmount,
          txtCountdown, txtPaid, txtRef, txtTimerHint, txtUssd);
    }
    // Turns the int id into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

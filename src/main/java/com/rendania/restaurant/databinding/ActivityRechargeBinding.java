/*
 * Gives typed access to the ten child views of the activity_recharge layout plus its
 * CoordinatorLayout root. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each id in a fixed order and leaves at the first one not found; otherwise it wraps
 * all the views in a new instance whose fields never change afterwards. A failed lookup ends in a
 * NullPointerException naming the missing resource, so a layout lacking one of these ids fails
 * when the binding is made instead of leaving a null field.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the view passed to it to
   * CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView chip1000;

  @NonNull
  public final TextView chip10000;

  @NonNull
  public final TextView chip2000;

  @NonNull
  public final TextView chip5000;

  @NonNull
  public final TextInputEditText inputAmount;

  @NonNull
  public final TextInputEditText inputOm;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtSolde;

  private ActivityRechargeBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnContinue,
      @NonNull TextView chip1000, @NonNull TextView chip10000, @NonNull TextView chip2000,
      @NonNull TextView chip5000, @NonNull TextInputEditText inputAmount,
      @NonNull TextInputEditText inputOm, @NonNull ProgressBar progress,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtSolde) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.chip1000 = chip1000;
    this.chip10000 = chip10000;
    this.chip2000 = chip2000;
    this.chip5000 = chip5000;
    this.inputAmount = inputAmount;
    this.inputOm = inputOm;
    this.progress = progress;
    this.toolbar = toolbar;
    this.txtSolde = txtSolde;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the tree stays detached and the root's layout_ attributes are not turned
    // into layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the inflated root rather than the
    // parent, and parent only supplies layout params. The addView below does the attaching, and it
    // throws a NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // Any failed check jumps past the block with id still holding the id just tried; only a full
    // run reaches the return inside it. Example: with chip1000 and chip5000 both absent, the
    // checks stop at chip1000 and only that name is reported.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.chip1000;
      TextView chip1000 = ViewBindings.findChildViewById(rootView, id);
      if (chip1000 == null) {
        break missingId;
      }

      id = R.id.chip10000;
      TextView chip10000 = ViewBindings.findChildViewById(rootView, id);
      if (chip10000 == null) {
        break missingId;
      }

      id = R.id.chip2000;
      TextView chip2000 = ViewBindings.findChildViewById(rootView, id);
      if (chip2000 == null) {
        break missingId;
      }

      id = R.id.chip5000;
      TextView chip5000 = ViewBindings.findChildViewById(rootView, id);
      if (chip5000 == null) {
        break missingId;
      }

      id = R.id.inputAmount;
      TextInputEditText inputAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.inputOm;
      TextInputEditText inputOm = ViewBindings.findChildViewById(rootView, id);
      if (inputOm == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtSolde;
      TextView txtSolde = ViewBindings.findChildViewById(rootView, id);
      if (txtSolde == null) {
        break missingId;
      }

      return new ActivityRechargeBinding((CoordinatorLayout) rootView, btnContinue, chip1000,
          chip10000, chip2000, chip5000, inputAmount, inputOm, progress, toolbar, txtSolde);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this local
    // may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_transaction tree: a LinearLayout root with four text views for amount, date,
 * state and help text. inflate creates the views, optionally adds them to a parent, and hands the
 * root to bind. bind finds all four children or throws with the first missing id. Because of this,
 * a returned holder never has a null field, and the fields stay fixed to the views found at bind
 * time.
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
 * Typed holder for the item_transaction layout, one recharge of the history.
 */
public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtEtat;

  @NonNull
  public final TextView txtHelp;

  private ItemTransactionBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAmount,
      @NonNull TextView txtDate, @NonNull TextView txtEtat, @NonNull TextView txtHelp) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtDate = txtDate;
    this.txtEtat = txtEtat;
    this.txtHelp = txtHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this item's root; the manual addView below performs the
    // attach when requested.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run txtAmount, txtDate, txtEtat, txtHelp, and the first null result breaks out with
    // id still pointing at it. Example: if txtEtat is missing, txtAmount and txtDate are found,
    // the message names txtEtat and txtHelp is not searched.
    missingId: {
      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEtat;
      TextView txtEtat = ViewBindings.findChildViewById(rootView, id);
      if (txtEtat == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      // Only reached once every text view is found; the cast requires a LinearLayout root and
      // throws ClassCastException for any other root type.
      return new ItemTransactionBinding((LinearLayout) rootView, txtAmount, txtDate, txtEtat,
          txtHelp);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

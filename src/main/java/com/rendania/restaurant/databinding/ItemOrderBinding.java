/*
 * Binds the item_order tree: a LinearLayout root with a nested LinearLayout actions row, two
 * buttons and five text views. bind walks those eight ids in a fixed order and only builds the
 * holder when each one resolves, so every public field is guaranteed non-null. Both inflate
 * overloads create the tree and then pass through bind. The checks therefore hold for freshly
 * inflated items and for existing views bound directly.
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

/**
 * Typed holder for the item_order layout, one order with its actions.
 */
public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found under the root; it is a distinct object from rootView even though both
   * have the same type.
   */
  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final TextView txtItems;

  @NonNull
  public final TextView txtMeta;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotal;

  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionsRow,
      @NonNull Button btnPrimary, @NonNull Button btnSecondary, @NonNull TextView txtItems,
      @NonNull TextView txtMeta, @NonNull TextView txtState, @NonNull TextView txtTitle,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.actionsRow = actionsRow;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.txtItems = txtItems;
    this.txtMeta = txtMeta;
    this.txtState = txtState;
    this.txtTitle = txtTitle;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the item_order root rather than the
    // parent. This matters because bind casts that root to LinearLayout and searches beneath it.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups: actionsRow, btnPrimary, btnSecondary, txtItems, txtMeta, txtState,
    // txtTitle, txtTotal. id is overwritten before each search, so on a break it names the first
    // missing view. Example: with the three action views present but txtItems gone, the error
    // names txtItems and the last four are never searched.
    missingId: {
      id = R.id.actionsRow;
      LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.txtItems;
      TextView txtItems = ViewBindings.findChildViewById(rootView, id);
      if (txtItems == null) {
        break missingId;
      }

      id = R.id.txtMeta;
      TextView txtMeta = ViewBindings.findChildViewById(rootView, id);
      if (txtMeta == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned non-null views; the cast assumes the item's
      // root element is a LinearLayout and throws ClassCastException otherwise.
      return new ItemOrderBinding((LinearLayout) rootView, actionsRow, btnPrimary, btnSecondary,
          txtItems, txtMeta, txtState, txtTitle, txtTotal);
    }
    // Maps the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

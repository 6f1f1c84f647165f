/*
 * Binds the item_horaire_day tree: a LinearLayout root holding a day label, a switch, two buttons
 * and a nested LinearLayout row. Unlike the screen holders, the root type here is LinearLayout,
 * which getRoot() returns. Both inflate overloads pass their view to bind, which finds all five
 * children or throws. A holder therefore always carries every view, and each inflation produces
 * its own independent set of fields.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Typed holder for the item_horaire_day layout, one day row of the opening hours.
 */
public final class ItemHoraireDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDebut;

  @NonNull
  public final Button btnFin;

  @NonNull
  public final SwitchMaterial switchFerme;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final TextView txtDay;

  private ItemHoraireDayBinding(@NonNull LinearLayout rootView, @NonNull Button btnDebut,
      @NonNull Button btnFin, @NonNull SwitchMaterial switchFerme, @NonNull LinearLayout timeRow,
      @NonNull TextView txtDay) {
    this.rootView = rootView;
    this.btnDebut = btnDebut;
    this.btnFin = btnFin;
    this.switchFerme = switchFerme;
    this.timeRow = timeRow;
    this.txtDay = txtDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHoraireDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHoraireDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's own LinearLayout root. When a parent is
    // given, its layout params still apply; attaching happens only afterwards and only if asked.
    View root = inflater.inflate(R.layout.item_horaire_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHoraireDayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnDebut, btnFin, switchFerme, timeRow, txtDay, and the first null result breaks
    // out with id left on it. Example: with btnDebut and btnFin found but no switchFerme, the
    // message names switchFerme and neither timeRow nor txtDay is searched.
    missingId: {
      id = R.id.btnDebut;
      Button btnDebut = ViewBindings.findChildViewById(rootView, id);
      if (btnDebut == null) {
        break missingId;
      }

      id = R.id.btnFin;
      Button btnFin = ViewBindings.findChildViewById(rootView, id);
      if (btnFin == null) {
        break missingId;
      }

      id = R.id.switchFerme;
      SwitchMaterial switchFerme = ViewBindings.findChildViewById(rootView, id);
      if (switchFerme == null) {
        break missingId;
      }

      id = R.id.timeRow;
      // timeRow is itself a LinearLayout found under the root; btnDebut and btnFin may sit inside
      // it, and the lookup below the root still finds them.
      LinearLayout timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.txtDay;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; the cast requires the item's root element to be a
      // LinearLayout and throws ClassCastException if the layout's top element changes type.
      return new ItemHoraireDayBinding((LinearLayout) rootView, btnDebut, btnFin, switchFerme,
          timeRow, txtDay);
    }
    // Converts the missing integer id into its resource name so the failure says which child the
    // item layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

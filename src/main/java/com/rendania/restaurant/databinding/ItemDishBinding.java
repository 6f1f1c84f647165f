/*
 * Gives typed access to the seven child views of the item_dish layout, whose root is a
 * LinearLayout rather than a CoordinatorLayout. The views are an ImageButton, an ImageView, a
 * SwitchMaterial and four text views. inflate builds the tree and passes it to bind, which looks
 * up each id in order. bind returns a full instance or throws a NullPointerException naming the
 * first missing id.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemDishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  /**
   * Declared as TextView, so the layout element with this id must be a TextView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView imgDish;

  @NonNull
  public final SwitchMaterial switchDispo;

  @NonNull
  public final TextView txtNoPhoto;

  @NonNull
  public final TextView txtNom;

  @NonNull
  public final TextView txtPrix;

  private ItemDishBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull TextView btnEdit, @NonNull ImageView imgDish, @NonNull SwitchMaterial switchDispo,
      @NonNull TextView txtNoPhoto, @NonNull TextView txtNom, @NonNull TextView txtPrix) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.imgDish = imgDish;
    this.switchDispo = switchDispo;
    this.txtNoPhoto = txtNoPhoto;
    this.txtNom = txtNom;
    this.txtPrix = txtPrix;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When parent is given, it supplies layout params for the root even without attaching, which
    // keeps the root's layout_ attributes; attaching is left to the addView below or to the
    // caller.
    View root = inflater.inflate(R.layout.item_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDishBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // Example: a layout lacking txtNoPhoto gets through btnDelete, btnEdit, imgDish and
    // switchDispo, then breaks with id holding txtNoPhoto, which the lines after the block turn
    // into the message.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.imgDish;
      ImageView imgDish = ViewBindings.findChildViewById(rootView, id);
      if (imgDish == null) {
        break missingId;
      }

      id = R.id.switchDispo;
      SwitchMaterial switchDispo = ViewBindings.findChildViewById(rootView, id);
      if (switchDispo == null) {
        break missingId;
      }

      id = R.id.txtNoPhoto;
      TextView txtNoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtNoPhoto == null) {
        break missingId;
      }

      id = R.id.txtNom;
      TextView txtNom = ViewBindings.findChildViewById(rootView, id);
      if (txtNom == null) {
        break missingId;
      }

      id = R.id.txtPrix;
      TextView txtPrix = ViewBindings.findChildViewById(rootView, id);
      if (txtPrix == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though every
      // child was already found.
      return new ItemDishBinding((LinearLayout) rootView, btnDelete, btnEdit, imgDish, switchDispo,
          txtNoPhoto, txtNom, txtPrix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

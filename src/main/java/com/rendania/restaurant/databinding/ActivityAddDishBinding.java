/*
 * Wraps the add-dish screen's layout in one object that holds typed references to its sixteen
 * required views under a CoordinatorLayout root. Callers either use an inflate overload, which
 * inflates R.layout.activity_add_dish and hands the result to bind, or call bind directly on a
 * view tree they already have. bind resolves every id before it constructs anything, so an
 * instance exists only when all sixteen views were found. A layout that lacks one fails at bind
 * time with a NullPointerException naming that id, not later at first use.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAddDishBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the narrower
   * CoordinatorLayout type instead of a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnPickPhoto;

  @NonNull
  public final Button btnSave;

  /**
   * bind looks up the group and each of the seven chips below separately by id, so a chip is found
   * anywhere under the root, not only inside this group.
   */
  @NonNull
  public final ChipGroup chipDays;

  @NonNull
  public final Chip chipDim;

  @NonNull
  public final Chip chipJeu;

  @NonNull
  public final Chip chipLun;

  @NonNull
  public final Chip chipMar;

  @NonNull
  public final Chip chipMer;

  @NonNull
  public final Chip chipSam;

  @NonNull
  public final Chip chipVen;

  @NonNull
  public final ImageView imgDish;

  @NonNull
  public final TextInputEditText inputDescription;

  @NonNull
  public final TextInputEditText inputNom;

  @NonNull
  public final TextInputEditText inputPrix;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which passes each argument only after its
   * lookup returned non-null; that is what backs the NonNull marks on every public field.
   */
  private ActivityAddDishBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnPickPhoto,
      @NonNull Button btnSave, @NonNull ChipGroup chipDays, @NonNull Chip chipDim,
      @NonNull Chip chipJeu, @NonNull Chip chipLun, @NonNull Chip chipMar, @NonNull Chip chipMer,
      @NonNull Chip chipSam, @NonNull Chip chipVen, @NonNull ImageView imgDish,
      @NonNull TextInputEditText inputDescription, @NonNull TextInputEditText inputNom,
      @NonNull TextInputEditText inputPrix, @NonNull ProgressBar progress,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnPickPhoto = btnPickPhoto;
    this.btnSave = btnSave;
    this.chipDays = chipDays;
    this.chipDim = chipDim;
    this.chipJeu = chipJeu;
    this.chipLun = chipLun;
    this.chipMar = chipMar;
    this.chipMer = chipMer;
    this.chipSam = chipSam;
    this.chipVen = chipVen;
    this.imgDish = imgDish;
    this.inputDescription = inputDescription;
    this.inputNom = inputNom;
    this.inputPrix = inputPrix;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested, so the parent only
    // supplies the root's LayoutParams and inflate returns the layout root itself; the view is
    // added by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDishBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups run in declaration order, so when several views are absent only the first is
    // reported; for example, with both btnSave and toolbar missing, id ends as R.id.btnSave.
    missingId: {
      id = R.id.btnPickPhoto;
      Button btnPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPhoto == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chipDays;
      ChipGroup chipDays = ViewBindings.findChildViewById(rootView, id);
      if (chipDays == null) {
        break missingId;
      }

      id = R.id.chipDim;
      Chip chipDim = ViewBindings.findChildViewById(rootView, id);
      if (chipDim == null) {
        break missingId;
      }

      id = R.id.chipJeu;
      Chip chipJeu = ViewBindings.findChildViewById(rootView, id);
      if (chipJeu == null) {
        break missingId;
      }

      id = R.id.chipLun;
      Chip chipLun = ViewBindings.findChildViewById(rootView, id);
      if (chipLun == null) {
        break missingId;
      }

      id = R.id.chipMar;
      Chip chipMar = ViewBindings.findChildViewById(rootView, id);
      if (chipMar == null) {
        break missingId;
      }

      id = R.id.chipMer;
      Chip chipMer = ViewBindings.findChildViewById(rootView, id);
      if (chipMer == null) {
        break missingId;
      }

      id = R.id.chipSam;
      Chip chipSam = ViewBindings.findChildViewById(rootView, id);
      if (chipSam == null) {
        break missingId;
      }

      id = R.id.chipVen;
      Chip chipVen = ViewBindings.findChildViewById(rootView, id);
      if (chipVen == null) {
        break missingId;
      }

      id = R.id.imgDish;
      ImageView imgDish = ViewBindings.findChildViewById(rootView, id);
      if (imgDish == null) {
        break missingId;
      }

      id = R.id.inputDescription;
      TextInputEditText inputDescription = ViewBindings.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.inputNom;
      TextInputEditText inputNom = ViewBindings.findChildViewById(rootView, id);
      if (inputNom == null) {
        break missingId;
      }

      id = R.id.inputPrix;
      TextInputEditText inputPrix = ViewBindings.findChildViewById(rootView, id);
      if (inputPrix == null) {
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

      // The cast runs only after all sixteen lookups succeed, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException instead of the missing-id error.
      return new ActivityAddDishBinding((CoordinatorLayout) rootView, btnPickPhoto, btnSave,
          chipDays, chipDim, chipJeu, chipLun, chipMar, chipMer, chipSam, chipVen, imgDish,
          inputDescription, inputNom, inputPrix, progress, toolbar);
    }
    // getResourceName gives the full package:id/entry name, so the message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

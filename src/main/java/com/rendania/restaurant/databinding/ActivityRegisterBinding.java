/*
 * Gives typed access to the eleven child views of the activity_register layout and its
 * CoordinatorLayout root. These are two buttons, an ImageView, six TextInputEditText fields, a
 * ProgressBar and the toolbar. inflate builds the tree and passes its root to bind, which resolves
 * each id in turn. bind constructs the binding only when all ids are found, and otherwise throws a
 * NullPointerException naming the first missing one. The fields are final and set once in the
 * private constructor, so an instance always reflects the single tree it was bound to.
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
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the very view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnPickPhoto;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView imgCnib;

  @NonNull
  public final TextInputEditText inputCategorie;

  @NonNull
  public final TextInputEditText inputGerant;

  @NonNull
  public final TextInputEditText inputNom;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextInputEditText inputPassword2;

  @NonNull
  public final TextInputEditText inputPhone;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private ActivityRegisterBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnPickPhoto,
      @NonNull Button btnSubmit, @NonNull ImageView imgCnib,
      @NonNull TextInputEditText inputCategorie, @NonNull TextInputEditText inputGerant,
      @NonNull TextInputEditText inputNom, @NonNull TextInputEditText inputPassword,
      @NonNull TextInputEditText inputPassword2, @NonNull TextInputEditText inputPhone,
      @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnPickPhoto = btnPickPhoto;
    this.btnSubmit = btnSubmit;
    this.imgCnib = imgCnib;
    this.inputCategorie = inputCategorie;
    this.inputGerant = inputGerant;
    this.inputNom = inputNom;
    this.inputPassword = inputPassword;
    this.inputPassword2 = inputPassword2;
    this.inputPhone = inputPhone;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asked to, so it returns the inflated
    // root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the @Nullable on it holds only when attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // A break leaves id set to the view that failed, which the code below the block resolves to a
    // name. Example: a layout without inputPhone passes the first eight checks and breaks at
    // inputPhone, so progress and toolbar are never looked up.
    missingId: {
      id = R.id.btnPickPhoto;
      Button btnPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPhoto == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.imgCnib;
      ImageView imgCnib = ViewBindings.findChildViewById(rootView, id);
      if (imgCnib == null) {
        break missingId;
      }

      id = R.id.inputCategorie;
      TextInputEditText inputCategorie = ViewBindings.findChildViewById(rootView, id);
      if (inputCategorie == null) {
        break missingId;
      }

      id = R.id.inputGerant;
      TextInputEditText inputGerant = ViewBindings.findChildViewById(rootView, id);
      if (inputGerant == null) {
        break missingId;
      }

      id = R.id.inputNom;
      TextInputEditText inputNom = ViewBindings.findChildViewById(rootView, id);
      if (inputNom == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.inputPassword2;
      TextInputEditText inputPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword2 == null) {
        break missingId;
      }

      id = R.id.inputPhone;
      TextInputEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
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

      // Reached only with all eleven views found; the root cast can still throw ClassCastException
      // if the layout's top element is not a CoordinatorLayout.
      return new ActivityRegisterBinding((CoordinatorLayout) rootView, btnPickPhoto, btnSubmit,
          imgCnib, inputCategorie, inputGerant, inputNom, inputPassword, inputPassword2, inputPhone,
          progress, toolbar);
    }
    // NullPointerException is used here for a missing view, not a null argument; the message
    // carries the full resource name of the id from the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

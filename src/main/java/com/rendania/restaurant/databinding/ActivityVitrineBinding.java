/*
 * Gives typed access to the nine child views of the activity_vitrine layout, together with its
 * CoordinatorLayout root. The views are three buttons, two ImageViews, two text views, a
 * ProgressBar and the toolbar. Construction runs inflate, then bind, then the private constructor.
 * bind either finds every id and returns a fully populated instance, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityVitrineBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, not a child found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnPickCover;

  @NonNull
  public final Button btnPickLogo;

  @NonNull
  public final Button btnViewCarte;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtCoverEmpty;

  @NonNull
  public final TextView txtLogoEmpty;

  private ActivityVitrineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnPickCover, @NonNull Button btnPickLogo, @NonNull Button btnViewCarte,
      @NonNull ImageView imgCover, @NonNull ImageView imgLogo, @NonNull ProgressBar progress,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtCoverEmpty,
      @NonNull TextView txtLogoEmpty) {
    this.rootView = rootView;
    this.btnPickCover = btnPickCover;
    this.btnPickLogo = btnPickLogo;
    this.btnViewCarte = btnViewCarte;
    this.imgCover = imgCover;
    this.imgLogo = imgLogo;
    this.progress = progress;
    this.toolbar = toolbar;
    this.txtCoverEmpty = txtCoverEmpty;
    this.txtLogoEmpty = txtLogoEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVitrineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the result is a detached tree that the caller must put on screen
    // through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVitrineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout's root in both cases; with true it
    // would return parent, and bind would receive the parent instead of the inflated layout.
    View root = inflater.inflate(R.layout.activity_vitrine, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVitrineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    // Checks run in a fixed order and stop at the first absent view. Example: if imgLogo is
    // missing, btnPickCover, btnPickLogo, btnViewCarte and imgCover are found first and the break
    // comes at imgLogo. The message then names imgLogo, while progress and the later views go
    // unchecked.
    missingId: {
      id = R.id.btnPickCover;
      Button btnPickCover = ViewBindings.findChildViewById(rootView, id);
      if (btnPickCover == null) {
        break missingId;
      }

      id = R.id.btnPickLogo;
      Button btnPickLogo = ViewBindings.findChildViewById(rootView, id);
      if (btnPickLogo == null) {
        break missingId;
      }

      id = R.id.btnViewCarte;
      Button btnViewCarte = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCarte == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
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

      id = R.id.txtCoverEmpty;
      TextView txtCoverEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtCoverEmpty == null) {
        break missingId;
      }

      id = R.id.txtLogoEmpty;
      TextView txtLogoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtLogoEmpty == null) {
        break missingId;
      }

      // Only reachable after all nine lookups; the cast to CoordinatorLayout throws
      // ClassCastException for any other root type.
      return new ActivityVitrineBinding((CoordinatorLayout) rootView, btnPickCover, btnPickLogo,
          btnViewCarte, imgCover, imgLogo, progress, toolbar, txtCoverEmpty, txtLogoEmpty);
    }
    // id still holds the value from the failed check, so the name matches the view that broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

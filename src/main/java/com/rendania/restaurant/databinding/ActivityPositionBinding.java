/*
 * Holds the activity_position tree: a CoordinatorLayout root with eight typed children. These are
 * two buttons, a text-input search field, a progress bar, a results recycler, a toolbar and two
 * text views. Inflation and binding are split so the same lookup logic serves freshly inflated
 * views and views that already exist: inflate only creates the tree, and bind does every lookup.
 * bind either fills all eight fields or throws. No holder is ever built with a view missing, so
 * code using btnSave, inputSearch or recyclerResults needs no null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed holder for the activity_position layout.
 */
public final class ActivityPositionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as CoordinatorLayout
   * rather than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnUseGps;

  @NonNull
  public final TextInputEditText inputSearch;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerResults;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtCurrent;

  @NonNull
  public final TextView txtHint;

  private ActivityPositionBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnUseGps, @NonNull TextInputEditText inputSearch,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerResults,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtCurrent, @NonNull TextView txtHint) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnUseGps = btnUseGps;
    this.inputSearch = inputSearch;
    this.progress = progress;
    this.recyclerResults = recyclerResults;
    this.toolbar = toolbar;
    this.txtCurrent = txtCurrent;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the activity_position root itself; attaching is left
    // to the addView call below so that bind always searches the new tree.
    View root = inflater.inflate(R.layout.activity_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPositionBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order: btnSave, btnUseGps, inputSearch, progress,
    // recyclerResults, toolbar, txtCurrent, txtHint. The first one that yields null ends the block
    // with id naming it. Example: if only txtHint were missing, seven lookups would succeed and
    // the error would name txtHint. If btnUseGps were missing, only btnSave would have been found
    // and the last six would never be searched.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUseGps;
      Button btnUseGps = ViewBindings.findChildViewById(rootView, id);
      if (btnUseGps == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      TextInputEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerResults;
      RecyclerView recyclerResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCurrent;
      TextView txtCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrent == null) {
        break missingId;
      }

      id = R.id.txtHint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // Reached only with all eight views in hand; the cast requires the layout root to be a
      // CoordinatorLayout and otherwise throws ClassCastException before any holder exists.
      return new ActivityPositionBinding((CoordinatorLayout) rootView, btnSave, btnUseGps,
          inputSearch, progress, recyclerResults, toolbar, txtCurrent, txtHint);
    }
    // Resolves the failing id to its resource name for the exception text, so a layout edit that
    // drops or renames one of these ids is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.activity_login to sixteen required views under a ScrollView root: two
 * LinearLayouts named stepPhone and stepCode, four text inputs, six buttons, a help text and a
 * progress bar, among others. An inflate overload inflates the layout unattached, adds it to a
 * parent if asked, and passes it to bind. bind resolves every id in a fixed order and returns an
 * instance only when all sixteen exist. A missing one ends bind with a NullPointerException
 * carrying that id's resource name, so every view must be declared in the layout even if it starts
 * hidden.
 */
package com.rendania.restaurant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendania.restaurant.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ScrollView, so callers can use scrolling methods without
   * a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBackToPhone;

  @NonNull
  public final Button btnForgot;

  @NonNull
  public final Button btnGoRegister;

  @NonNull
  public final Button btnGoRegisterDirect;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final TextView codeHelp;

  @NonNull
  public final TextInputEditText inputCode;

  @NonNull
  public final TextInputEditText inputNewPassword;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextInputEditText inputPhone;

  /**
   * The only TextInputLayout bound here; the four text fields are TextInputEditText, which hold
   * the typed text, while this type offers box-level features such as error text.
   */
  @NonNull
  public final TextInputLayout newPasswordBox;

  @NonNull
  public final LinearLayout notRegisteredBox;

  @NonNull
  public final ProgressBar progress;

  /**
   * bind requires both stepPhone and stepCode, so both must exist in the layout at once, whichever
   * of them is visible.
   */
  @NonNull
  public final LinearLayout stepCode;

  @NonNull
  public final LinearLayout stepPhone;

  /**
   * Private; bind is its only caller, and it passes sixteen views that were each checked non-null,
   * which backs the NonNull marks on the public fields.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnBackToPhone,
      @NonNull Button btnForgot, @NonNull Button btnGoRegister,
      @NonNull Button btnGoRegisterDirect, @NonNull Button btnLogin, @NonNull Button btnVerify,
      @NonNull TextView codeHelp, @NonNull TextInputEditText inputCode,
      @NonNull TextInputEditText inputNewPassword, @NonNull TextInputEditText inputPassword,
      @NonNull TextInputEditText inputPhone, @NonNull TextInputLayout newPasswordBox,
      @NonNull LinearLayout notRegisteredBox, @NonNull ProgressBar progress,
      @NonNull LinearLayout stepCode, @NonNull LinearLayout stepPhone) {
    this.rootView = rootView;
    this.btnBackToPhone = btnBackToPhone;
    this.btnForgot = btnForgot;
    this.btnGoRegister = btnGoRegister;
    this.btnGoRegisterDirect = btnGoRegisterDirect;
    this.btnLogin = btnLogin;
    this.btnVerify = btnVerify;
    this.codeHelp = codeHelp;
    this.inputCode = inputCode;
    this.inputNewPassword = inputNewPassword;
    this.inputPassword = inputPassword;
    this.inputPhone = inputPhone;
    this.newPasswordBox = newPasswordBox;
    this.notRegisteredBox = notRegisteredBox;
    this.progress = progress;
    this.stepCode = stepCode;
    this.stepPhone = stepPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the ScrollView root itself; with
    // true, inflate would hand back the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Sixteen checks in field order; if, say, inputCode and stepPhone are both absent, the block
    // exits at inputCode and that is the name in the error.
    missingId: {
      id = R.id.btnBackToPhone;
      Button btnBackToPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToPhone == null) {
        break missingId;
      }

      id = R.id.btnForgot;
      Button btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
        break missingId;
      }

      id = R.id.btnGoRegister;
      Button btnGoRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnGoRegister == null) {
        break missingId;
      }

      id = R.id.btnGoRegisterDirect;
      Button btnGoRegisterDirect = ViewBindings.findChildViewById(rootView, id);
      if (btnGoRegisterDirect == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.codeHelp;
      TextView codeHelp = ViewBindings.findChildViewById(rootView, id);
      if (codeHelp == null) {
        break missingId;
      }

      id = R.id.inputCode;
      TextInputEditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.inputNewPassword;
      TextInputEditText inputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPassword == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.inputPhone;
      TextInputEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.newPasswordBox;
      TextInputLayout newPasswordBox = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordBox == null) {
        break missingId;
      }

      id = R.id.notRegisteredBox;
      LinearLayout notRegisteredBox = ViewBindings.findChildViewById(rootView, id);
      if (notRegisteredBox == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.stepCode;
      LinearLayout stepCode = ViewBindings.findChildViewById(rootView, id);
      if (stepCode == null) {
        break missingId;
      }

      id = R.id.stepPhone;
      LinearLayout stepPhone = ViewBindings.findChildViewById(rootView, id);
      if (stepPhone == null) {
        break missingId;
      }

      // The ScrollView cast is the last step, so a root of another type fails with
      // ClassCastException only after every child id has resolved.
      return new ActivityLoginBinding((ScrollView) rootView, btnBackToPhone, btnForgot,
          btnGoRegister, btnGoRegisterDirect, btnLogin, btnVerify, codeHelp, inputCode,
          inputNewPassword, inputPassword, inputPhone, newPasswordBox, notRegisteredBox, progress,
          stepCode, stepPhone);
    }
    // The error names the id as package:id/entry, read from the resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Toggles the type-data screen between phone and email entry, then recomputes the continue button
 * for the newly shown input.
 */
package app.auth.register.ui;

import android.view.View;

public final class TypeSwitchClickListener implements View.OnClickListener {
  public TypeSwitchClickListener(RegisterTypeDataFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    RegisterTypeDataFragment fragment = this.fragment;
    // Any type other than phone switches to phone.
    if (fragment.type.equals("phone")) {
      fragment.type = "email";
      fragment.showEmailInput();
    }
    else {
      fragment.type = "phone";
      fragment.showPhoneInput();
    }
    fragment.updateContinueButtonState();
  }

  public final RegisterTypeDataFragment fragment;
}

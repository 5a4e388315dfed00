/*
 * Closes the soft keyboard when the watched view loses focus; RegisterTypeDataFragment attaches it
 * to the inner field of its phone input.
 */
package app.auth.register.ui;

import android.view.View;

public final class EmailFocusChangeListener implements View.OnFocusChangeListener {
  public EmailFocusChangeListener(RegisterTypeDataFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onFocusChange(View view, boolean z) {
    if (!z) {
      fragment.hideKeyboard();
    }
  }

  public final RegisterTypeDataFragment fragment;
}

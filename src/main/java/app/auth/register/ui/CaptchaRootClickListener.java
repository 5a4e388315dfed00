/*
 * Closes the soft keyboard when the background of the captcha screen is tapped, by calling the
 * fragment's hideKeyboard.
 */
package app.auth.register.ui;

import android.view.View;

public final class CaptchaRootClickListener implements View.OnClickListener {
  public CaptchaRootClickListener(RegisterCaptchaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    fragment.hideKeyboard();
  }

  public final RegisterCaptchaFragment fragment;
}

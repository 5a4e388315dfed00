/*
 * Handles the continue tap on the captcha screen. It reads the typed answer, closes the keyboard,
 * and hands the answer to the hosting RegisterActivity so that registration is retried.
 */
package app.auth.register.ui;

import android.view.View;

import crypto.app.auth.RegisterActivity;

public final class CaptchaContinueClickListener implements View.OnClickListener {
  public CaptchaContinueClickListener(RegisterCaptchaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    RegisterCaptchaFragment fragment = this.fragment;
    String captchaInputStr = String.valueOf(fragment.captchaInput.getText());
    fragment.hideKeyboard();
    // The cast assumes the fragment is hosted by a RegisterActivity; any other host would throw
    // ClassCastException.
    RegisterActivity activity = (RegisterActivity)fragment.getActivity();
    if (activity != null && !activity.isFinishing()) {
      activity.challengeResponse = captchaInputStr;
      activity.registerDirect();
    }
  }

  public final RegisterCaptchaFragment fragment;
}

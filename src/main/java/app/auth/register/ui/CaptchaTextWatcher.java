/*
 * Links a RegisterCaptchaFragment to the captcha field, so that only the after-change callback
 * reaches the fragment.
 */
package app.auth.register.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the continue button after every edit of the captcha.
 */
public final class CaptchaTextWatcher implements TextWatcher {
    public final RegisterCaptchaFragment fragment;

    public CaptchaTextWatcher(RegisterCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after the captcha text is updated, so updateContinueButton evaluates the value the
        // user now sees.
        this.fragment.updateContinueButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

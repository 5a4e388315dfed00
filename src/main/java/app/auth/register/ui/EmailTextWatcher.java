/*
 * Links the email field of a RegisterTypeDataFragment to its continue-button check.
 * PhoneTextWatcher calls the same fragment method for the phone field.
 */
package app.auth.register.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the continue button after every edit of the email address.
 */
public final class EmailTextWatcher implements TextWatcher {
    public final RegisterTypeDataFragment fragment;

    public EmailTextWatcher(RegisterTypeDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so the shared check reads the current email text.
        this.fragment.updateContinueButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

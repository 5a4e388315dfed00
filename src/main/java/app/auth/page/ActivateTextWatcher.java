/*
 * Hooks an ActivatePage into a field's TextWatcher callbacks, and only the after-change hook does
 * any work.
 */
package app.auth.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the activate button after every edit.
 */
public final class ActivateTextWatcher implements TextWatcher {
    public final ActivatePage page;

    public ActivateTextWatcher(ActivatePage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the Editable already holds the new text, so the page checks the updated value.
        this.page.updateButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

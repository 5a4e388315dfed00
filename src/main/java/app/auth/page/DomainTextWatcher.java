/*
 * Connects a DomainPage to a text field's callbacks, and only the after-change hook calls back
 * into the page.
 */
package app.auth.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the connect button after every edit.
 */
public final class DomainTextWatcher implements TextWatcher {
    public final DomainPage page;

    public DomainTextWatcher(DomainPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after the edit is applied, so updateButtonState sees the domain as it now reads.
        this.page.updateButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

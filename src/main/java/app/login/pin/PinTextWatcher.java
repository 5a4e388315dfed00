package app.login.pin;

import android.text.Editable;
import android.text.TextWatcher;

import j1.s.b.k;

/**
 * Re-checks the confirm button after every edit. The other two callbacks do nothing beyond their
 * argument check.
 */
public final class PinTextWatcher implements TextWatcher {
    public final PinEntryFragment fragment;

    @Override
    public void afterTextChanged(Editable s) {
        k.g(s, "s");
        PinEntryFragment target = this.fragment;
        target.updateConfirmState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        k.g(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        k.g(s, "s");
    }

    /**
     * Holds the fragment strongly for as long as the field keeps this watcher.
     */
    public PinTextWatcher(PinEntryFragment fragment) {
        this.fragment = fragment;
    }
}

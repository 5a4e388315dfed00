/*
 * Forwards each finished edit of the PIN field to the fragment's updateConfirmState, so the
 * confirm button is re-evaluated on every keystroke. The before and during callbacks only check
 * their text for null, and the fragment is fixed at construction.
 */
package app.login.pin;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class PinTextWatcher implements TextWatcher {
    public final PinEntryFragment fragment;

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        PinEntryFragment target = this.fragment;
        target.updateConfirmState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    public PinTextWatcher(PinEntryFragment fragment) {
        this.fragment = fragment;
    }
}

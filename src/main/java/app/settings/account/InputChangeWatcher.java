package app.settings.account;

import android.text.Editable;
import android.text.TextWatcher;

/*
 * Update confirm button on input field changes.
 */
public final class InputChangeWatcher implements TextWatcher {

    public final EditUserCredentialsDialogFragment owner;

    public InputChangeWatcher(final EditUserCredentialsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        j1.s.b.k.g(s, "s");
        // The confirm button state is worked out again after every edit, using the finished text.
        EditUserCredentialsDialogFragment.refreshConfirmButton(owner);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Nothing is done here. The button refresh waits for afterTextChanged.
        j1.s.b.k.g(s, "s");
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Nothing is done here either.
        j1.s.b.k.g(s, "s");
    }

}

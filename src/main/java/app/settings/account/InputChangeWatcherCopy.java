package app.settings.account;

import android.text.Editable;
import android.text.TextWatcher;

/*
 * Update confirm button on input field changes.
 */
public final class InputChangeWatcherCopy implements TextWatcher {

    public final EditUserCredentialsDialogFragment owner;

    public InputChangeWatcherCopy(final EditUserCredentialsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        j1.s.b.k.g(s, "s");
        // The confirm button state is worked out again after every completed edit.
        EditUserCredentialsDialogFragment.refreshConfirmButton(owner);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // There is no work before the change. Only afterTextChanged acts.
        j1.s.b.k.g(s, "s");
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // There is no work during the change.
        j1.s.b.k.g(s, "s");
    }

}

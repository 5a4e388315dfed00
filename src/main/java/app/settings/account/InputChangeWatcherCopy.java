/*
 * Behaves the same as InputChangeWatcher: after each edit to the watched field it has the owning
 * credentials dialog refresh its confirm button.
 */
package app.settings.account;

import android.text.Editable;
import android.text.TextWatcher;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(s, "s");
        // The refresh runs after the text is committed. beforeTextChanged and onTextChanged only
        // null-check the text.
        EditUserCredentialsDialogFragment.refreshConfirmButton(owner);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

}

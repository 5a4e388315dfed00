/*
 * Text watcher that asks the owning credentials dialog to re-evaluate its confirm button after
 * every edit of the field it watches.
 */
package app.settings.account;

import android.text.Editable;
import android.text.TextWatcher;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(s, "s");
        // Only afterTextChanged acts, so the button state is computed from the finished text. The
        // other two callbacks only check their argument.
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

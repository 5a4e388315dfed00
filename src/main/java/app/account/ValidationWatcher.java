/*
 * Text watcher for SetPasswordDialog that re-checks the passwords after every edit and enables or
 * disables the confirm action to match. The two callbacks before it only enforce non-null text.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;
import kotlin.jvm.internal.Intrinsics;

public final class ValidationWatcher implements TextWatcher {
    public final SetPasswordDialog fragment;

    public ValidationWatcher(SetPasswordDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // The decision is left to the fragment. Example: a keystroke that makes arePasswordsValid
        // return true enables confirm, and a later keystroke that makes it false disables confirm
        // again.
        if (this.fragment.arePasswordsValid()) {
            this.fragment.enableConfirm();
        } else {
            this.fragment.disableConfirm();
        }
    }
}

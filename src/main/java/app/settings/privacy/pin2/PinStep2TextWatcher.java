/*
 * Watches the confirmation field and compares it with the first entry. Confirm is enabled only
 * when the second entry is long enough and identical, and the error text appears for a long enough
 * mismatch.
 */
package app.settings.privacy.pin2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PinStep2TextWatcher implements TextWatcher {
    public final PinSetupViewHolder this$0;

    @Override
    public void afterTextChanged(Editable editable) {
        PinSetupViewHolder pinSetupViewHolder = this.this$0;
        boolean isLongEnough = pinSetupViewHolder.isLongEnough(String.valueOf(pinSetupViewHolder.step2EditText.getText()));
        // Only this watcher compares the two fields, so editing step one after step two holds text
        // is noticed only on the next step-two edit.
        boolean matches = Intrinsics.areEqual(String.valueOf(pinSetupViewHolder.step2EditText.getText()), String.valueOf(pinSetupViewHolder.step1EditText.getText()));
        // The error is hidden on every change and shown again only for a long enough mismatch.
        // With "1234" in step one, "123" disables confirm quietly, "1235" disables it and shows
        // the error, and "1234" enables it.
        pinSetupViewHolder.errorText.setVisibility(View.GONE);
        if (isLongEnough) {
            if (matches) {
                pinSetupViewHolder.setConfirmEnabled(true);
                return;
            }
            pinSetupViewHolder.errorText.setVisibility(View.VISIBLE);
        }
        pinSetupViewHolder.setConfirmEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public PinStep2TextWatcher(PinSetupViewHolder pinSetupViewHolder) {
        this.this$0 = pinSetupViewHolder;
    }
}

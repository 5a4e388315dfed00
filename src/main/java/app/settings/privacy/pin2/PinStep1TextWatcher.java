/*
 * Watches the first setup field. After each change it enables continue at full alpha when the text
 * passes isLongEnough, and otherwise disables it at 0.4 alpha.
 */
package app.settings.privacy.pin2;

import android.text.Editable;
import android.text.TextWatcher;

public final class PinStep1TextWatcher implements TextWatcher {
    public final PinSetupViewHolder this$0;

    @Override
    public void afterTextChanged(Editable editable) {
        PinSetupViewHolder pinSetupViewHolder = this.this$0;
        // Deleting back below four characters disables continue again.
        boolean isLongEnough = pinSetupViewHolder.isLongEnough(String.valueOf(pinSetupViewHolder.step1EditText.getText()));
        pinSetupViewHolder.continueButton.setAlpha(isLongEnough ? 1.0f : 0.4f);
        pinSetupViewHolder.continueButton.setEnabled(isLongEnough);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public PinStep1TextWatcher(PinSetupViewHolder pinSetupViewHolder) {
        this.this$0 = pinSetupViewHolder;
    }
}

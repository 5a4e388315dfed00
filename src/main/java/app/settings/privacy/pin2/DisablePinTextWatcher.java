/*
 * Enables the disable-PIN confirm button only once the typed PIN reaches the holder's minimum
 * length. Only afterTextChanged does any work.
 */
package app.settings.privacy.pin2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class DisablePinTextWatcher implements TextWatcher {
    public final DisablePinViewHolder this$0;

    @Override
    public void afterTextChanged(Editable editable) {
        DisablePinViewHolder disablePinViewHolder = this.this$0;
        String pin = String.valueOf(disablePinViewHolder.pinEditText.getText());
        boolean enabled = false;
        // With minLength 4, "123" leaves confirm disabled at 0.4 alpha and "1234" enables it at
        // full alpha. An empty field fails the isEmpty check first.
        if (!TextUtils.isEmpty(pin) && pin.length() >= disablePinViewHolder.minLength) {
            enabled = true;
        }
        disablePinViewHolder.confirmButton.setAlpha(enabled ? 1.0f : 0.4f);
        disablePinViewHolder.confirmButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public DisablePinTextWatcher(DisablePinViewHolder disablePinViewHolder) {
        this.this$0 = disablePinViewHolder;
    }
}

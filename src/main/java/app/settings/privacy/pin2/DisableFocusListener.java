/*
 * Animates the disable-PIN field's attached custom keyboard in step with whether the field just
 * gained or lost focus.
 */
package app.settings.privacy.pin2;

import android.view.View;

import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

public final class DisableFocusListener implements View.OnFocusChangeListener {
    public final DisablePinViewHolder this$0;

    public DisableFocusListener(DisablePinViewHolder disablePinViewHolder) {
        this.this$0 = disablePinViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SecureEditTextNew secureEditTextNew = this.this$0.pinEditText;
        CustomKeyboard customKeyboard = secureEditTextNew.keyboardView;
        // When the field has no keyboardView, focus changes are ignored.
        if (customKeyboard != null) {
            secureEditTextNew.animateKeyboard(hasFocus, customKeyboard);
        }
    }
}

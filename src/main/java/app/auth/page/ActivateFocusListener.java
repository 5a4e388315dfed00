/*
 * Ties focus on the activate page's token input to its on-screen keyboard: each focus change
 * passes the gained or lost flag to the input's animateKeyboard.
 */
package app.auth.page;

import android.view.View;

import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

public final class ActivateFocusListener implements View.OnFocusChangeListener {
    public final ActivatePage page;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        SecureEditTextNew secureEditTextNew = this.page.tokenInput;
        CustomKeyboard customKeyboard = secureEditTextNew.keyboardView;
        // Nothing happens while the input has no keyboardView.
        if (customKeyboard != null) {
            secureEditTextNew.animateKeyboard(z, customKeyboard);
        }
    }

    public ActivateFocusListener(ActivatePage activatePage) {
        this.page = activatePage;
    }
}

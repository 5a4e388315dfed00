/*
 * Ties focus on the domain input to its on-screen keyboard: each focus change passes the gained or
 * lost flag to the input's animateKeyboard.
 */
package app.auth.page;

import android.view.View;

import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

public final class DomainFocusListener implements View.OnFocusChangeListener {
    public final DomainPage page;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        SecureEditTextNew secureEditTextNew = this.page.domainInput;
        CustomKeyboard customKeyboard = secureEditTextNew.keyboardView;
        // Nothing happens while the input has no keyboardView.
        if (customKeyboard != null) {
            secureEditTextNew.animateKeyboard(z, customKeyboard);
        }
    }

    public DomainFocusListener(DomainPage domainPage) {
        this.page = domainPage;
    }
}

/*
 * On a click, slides the custom on-screen keyboard into view for its SecureEditTextNew, but only
 * when the field already has focus, is set to use the custom keyboard and has a keyboardView
 * attached.
 */
package app.ui.drag;

import android.view.View;

import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

public final class FocusKeyboardClickListener implements View.OnClickListener {
    public final SecureEditTextNew editText;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.editText.hasFocus() && this.editText.shouldUseCustomKeyboard()) {
            SecureEditTextNew secureEditTextNew = this.editText;
            CustomKeyboard customKeyboard = secureEditTextNew.keyboardView;
            if (customKeyboard != null) {
                secureEditTextNew.animateKeyboard(true, customKeyboard);
            }
        }
    }

    public FocusKeyboardClickListener(SecureEditTextNew secureEditTextNew) {
        this.editText = secureEditTextNew;
    }
}

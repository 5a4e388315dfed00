package unnamed;

import android.view.View;

import app.settings.privacy.pin2.PinSetupViewHolder;
import crypto.app.legacy.view.SecureEditTextNew;

import com.vlath.keyboard.CustomKeyboard;

/**
 * Focus of one of the PIN setup fields (index 0 step one, 1 step two): shows or hides the custom
 * keyboard attached to that field.
 */
public final class KeyboardFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final PinSetupViewHolder holder;

    public KeyboardFocusListener(int index, PinSetupViewHolder holder) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        SecureEditTextNew field = index == 0 ? holder.step1EditText : holder.step2EditText;
        CustomKeyboard keyboard = field.keyboardView;
        if (keyboard != null) {
            field.animateKeyboard(hasFocus, keyboard);
        }
    }
}

// Stand-in for the on-screen keyboard view com.vlath.keyboard.CustomKeyboard (not served): an
// Android KeyboardView, which lays out the keys of the Keyboard XML layout it is given
// (R.xml.crypto_keyboard_*), draws them and sends the codes of touched keys to its
// OnKeyboardActionListener.
package com.vlath.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import vendor.keyboard.latin.LatinKeyboard;

public class CustomKeyboard extends KeyboardView {
    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The layout shown now, when it is a LatinKeyboard; null otherwise. */
    public LatinKeyboard getLatinKeyboard() {
        Keyboard keyboard = getKeyboard();
        return keyboard instanceof LatinKeyboard ? (LatinKeyboard) keyboard : null;
    }
}

/*
 * Turns key codes from the custom on-screen keyboard into edits of a SecureEditTextNew's inputText
 * buffer, then copies that buffer into the view and places the cursor through moveCursor. Besides
 * typing and deleting, onKey handles enter, switching between the letter page and two symbol
 * pages, and shift with both one-shot shift and double-press caps lock. shiftPressed, symbolMode,
 * symbol2Mode and lastShiftTime belong to this handler, while caps lock is the static
 * KeyboardState.capsLock, shared with any other code that reads it. onPress gives haptic feedback;
 * the other listener callbacks do nothing.
 */
package app.ui.drag;

import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.vlath.keyboard.CustomKeyboard;

import crypto.app.legacy.view.SecureEditTextNew;

import timber.log.Timber;

import vendor.keyboard.latin.KeyboardState;
import vendor.keyboard.latin.LatinKeyboard;

public final class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    /**
     * Time in milliseconds of the last shift press that did not turn on caps lock; a second press
     * within 200 ms of it turns caps lock on.
     */
    public long lastShiftTime;
    public final SecureEditTextNew editText;
    /**
     * One-shot shift: it uppercases the next letter and is cleared by any character key.
     */
    public boolean shiftPressed;
    /**
     * Only has meaning while symbolMode is true; it selects the second symbol page.
     */
    public boolean symbol2Mode;
    public boolean symbolMode;

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void onKey(int i, int[] iArr) {
        // -5: delete, 10: enter, -2: mode change, -1: shift, anything else: a character
        if (i == Keyboard.KEYCODE_DELETE) {
            // z records whether the cursor lies within the buffer; the preceding character is
            // removed only then.
            boolean z = true;
            // With an empty buffer there is nothing to delete, and the cursor is not moved.
            if (!(this.editText.getInputText().length() == 0)) {
                // A non-empty selection is deleted as a whole; otherwise the character before the
                // cursor goes unless the cursor is at 0. Example: text "abc" with the cursor at 2
                // loses 'b', and moveCursor(true) then puts the cursor at 1.
                if (this.editText.getSelectionStart() < this.editText.getSelectionEnd()) {
                    StringBuilder inputText = this.editText.getInputText();
                    SecureEditTextNew secureEditTextNew = this.editText;
                    inputText.delete(secureEditTextNew.getSelectionStart(), secureEditTextNew.getSelectionEnd());
                } else if (!(this.editText.getSelectionStart() == 0)) {
                    SecureEditTextNew secureEditTextNew2 = this.editText;
                    if (secureEditTextNew2.getSelectionStart() > 0) {
                        if (this.editText.getSelectionStart() > this.editText.getInputText().length()) {
                            z = false;
                        }
                        if (z) {
                            this.editText.getInputText().deleteCharAt(this.editText.getSelectionStart() - 1);
                        }
                    }
                }
                // This also runs when the cursor sat at 0 and nothing was deleted; moveCursor then
                // selects position 0 again.
                moveCursor(true);
            }
        } else if (i == 10) {
            // With IME_ACTION_NEXT, focus moves to the view whose id is nextFocusDownId inside
            // constraintLayout, and keyboardShown is cleared even if no such view is found.
            if (this.editText.getImeOptions() == EditorInfo.IME_ACTION_NEXT) {
                ViewGroup viewGroup = this.editText.constraintLayout;
                if (viewGroup != null) {
                    SecureEditTextNew secureEditTextNew3 = (SecureEditTextNew) viewGroup.findViewById(this.editText.getNextFocusDownId());
                    if (secureEditTextNew3 != null) {
                        secureEditTextNew3.requestFocus();
                    }
                    this.editText.keyboardShown = false;
                }
            }
            // Done hides the keyboard and inserts nothing. Otherwise a multi-line field gets a
            // newline at the cursor, clamped to the buffer end, and a single-line field ignores
            // the key.
            if (this.editText.getImeActionId() == EditorInfo.IME_ACTION_DONE || this.editText.getImeOptions() == EditorInfo.IME_ACTION_DONE) {
                SecureEditTextNew secureEditTextNew4 = this.editText;
                CustomKeyboard customKeyboard = secureEditTextNew4.keyboardView;
                if (customKeyboard != null) {
                    secureEditTextNew4.animateKeyboard(false, customKeyboard);
                    return;
                }
                return;
            } else if (this.editText.getMaxLines() > 1) {
                this.editText.getInputText().insert(Math.min(this.editText.getSelectionStart(), this.editText.getInputText().length()), String.valueOf((char) i));
                moveCursor(false);
            } else {
                return;
            }
        } else if (i == Keyboard.KEYCODE_MODE_CHANGE) {
            // From letters, switch to the first symbol page. From either symbol page, go back to
            // the standard keyboard and reset symbol2Mode so the next switch starts on page one.
            if (!this.symbolMode) {
                this.symbolMode = !this.symbolMode;
                SecureEditTextNew secureEditTextNew5 = this.editText;
                KeyboardView keyboardView = secureEditTextNew5.keyboardView;
                if (keyboardView != null) {
                    keyboardView.setKeyboard(secureEditTextNew5.getSymbolKeyboard());
                }
            } else {
                this.symbolMode = false;
                this.symbol2Mode = false;
                SecureEditTextNew secureEditTextNew6 = this.editText;
                KeyboardView keyboardView2 = secureEditTextNew6.keyboardView;
                if (keyboardView2 != null) {
                    keyboardView2.setKeyboard(secureEditTextNew6.standardKeyboard);
                }
            }
            // The height modifier is applied after each swap to whichever LatinKeyboard the view
            // now holds.
            CustomKeyboard customKeyboard2 = this.editText.keyboardView;
            if (customKeyboard2 != null) {
                LatinKeyboard latinKeyboard = customKeyboard2.getLatinKeyboard();
                if (latinKeyboard != null) {
                    latinKeyboard.applyHeightModifier(this.editText.getHeightKeyModifier());
                }
            }
        } else if (i != -1) {
            char c = (char) i;
            // Letters are uppercased when a shift is pending or caps lock is on; other characters
            // are inserted unchanged.
            if ((Character.isLetter(c) && this.shiftPressed) || (Character.isLetter(c) && KeyboardState.capsLock)) {
                c = Character.toUpperCase(c);
            }
            // Any character clears the pending shift and sets the view's caps state to false, even
            // while KeyboardState.capsLock stays on.
            this.shiftPressed = false;
            SecureEditTextNew.setCapsState(this.editText, false);
            // StringBuilder.insert throws for an offset past the length, so such a key is logged
            // and dropped instead.
            if (this.editText.getSelectionStart() > this.editText.getInputText().length()) {
                Timber.e("Offset bigger than length -> return", new Object[0]);
            } else {
                this.editText.getInputText().insert(this.editText.getSelectionStart(), String.valueOf(c));
                moveCursor(false);
            }
        } else if (this.symbolMode) {
            // In symbol mode the shift key toggles between the two symbol pages
            if (!this.symbol2Mode) {
                SecureEditTextNew secureEditTextNew7 = this.editText;
                KeyboardView keyboardView3 = secureEditTextNew7.keyboardView;
                if (keyboardView3 != null) {
                    keyboardView3.setKeyboard(secureEditTextNew7.getSymbol2Keyboard());
                }
                this.symbol2Mode = true;
                return;
            }
            SecureEditTextNew secureEditTextNew8 = this.editText;
            KeyboardView keyboardView4 = secureEditTextNew8.keyboardView;
            if (keyboardView4 != null) {
                keyboardView4.setKeyboard(secureEditTextNew8.getSymbolKeyboard());
            }
            this.symbol2Mode = false;
        } else if (this.lastShiftTime + 200 > System.currentTimeMillis()) {
            // A second shift press within 200 ms turns on caps lock
            KeyboardState.capsLock = true;
            // lastShiftTime is not updated here, so a later press more than 200 ms after the first
            // one takes the branch below and turns caps lock off.
            SecureEditTextNew.setCapsState(this.editText, true);
            KeyboardView keyboardView5 = this.editText.keyboardView;
            if (keyboardView5 != null) {
                keyboardView5.draw(new Canvas());
            }
        } else {
            // With caps lock on, one shift turns it off and clears any pending shift; otherwise
            // shift toggles. Example: a press at t=0 sets shiftPressed and lastShiftTime=0;
            // another press at t=150 is under 200 ms and turns caps lock on.
            if (KeyboardState.capsLock) {
                KeyboardState.capsLock = false;
                this.shiftPressed = false;
                SecureEditTextNew.setCapsState(this.editText, false);
            } else {
                this.shiftPressed = !this.shiftPressed;
                SecureEditTextNew.setCapsState(this.editText, this.shiftPressed);
            }
            this.lastShiftTime = System.currentTimeMillis();
        }
    }

    /**
     * Works from the selection as it was before the edit reached the view. After a delete (z true)
     * the cursor goes to the start of a deleted range, one back after a single backspace, or stays
     * at 0. After an insert it goes one past the start. The buffer is copied into the view and the
     * cursor set only if that position fits the new length; otherwise the view keeps its old text.
     */
    public final void moveCursor(boolean z) {
        int i;
        if (z) {
            if (this.editText.getSelectionStart() >= this.editText.getSelectionEnd() && this.editText.getSelectionStart() != 0) {
                i = this.editText.getSelectionStart() - 1;
            } else {
                i = this.editText.getSelectionStart();
            }
        } else {
            i = this.editText.getSelectionStart() + 1;
        }
        if (i <= this.editText.getInputText().length()) {
            SecureEditTextNew secureEditTextNew = this.editText;
            secureEditTextNew.setText(secureEditTextNew.getInputText());
            this.editText.setSelection(i);
        }
    }

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void onPress(int i) {
        // When getHapticFeed returns null, presses give no feedback; otherwise its value is the
        // feedback constant passed to performHapticFeedback.
        Number hapticFeed = this.editText.getHapticFeed();
        if (hapticFeed != null) {
            this.editText.performHapticFeedback(hapticFeed.intValue());
        }
    }

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void onRelease(int i) {
    }

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void onText(CharSequence charSequence) {
    }

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void swipeDown() {
    }

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void swipeLeft() {
    }

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void swipeRight() {
    }

    @Override // android.inputmethodservice.KeyboardView.OnKeyboardActionListener
    public void swipeUp() {
    }

    public KeyboardActionHandler(SecureEditTextNew secureEditTextNew) {
        this.editText = secureEditTextNew;
    }
}

/*
 * Replaces the system soft keyboard with an in-app CustomKeyboard view whenever the field, the
 * preferences or the build config ask for it. It also keeps a StringBuilder mirror, inputText, in
 * step with the field's text. attachKeyboard must run first: it picks the QWERTY or numeric
 * layout, turns off system soft input, stores the keyboard and its ConstraintLayout, and routes
 * key presses through KeyboardActionHandler. animateKeyboard then shows or hides the keyboard by
 * re-anchoring it in that layout with a 200 ms transition. Copy and cut go to the app clipboard
 * when the system clipboard preference is off, and paste in system clipboard mode,
 * replaceSelection, clearText and setDraftText also reset inputText.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.biokoda.biocoded.R;
import com.google.android.material.textfield.TextInputEditText;
import com.vlath.keyboard.CustomKeyboard;

import vendor.keyboard.latin.KeyboardState;
import vendor.keyboard.latin.LatinKeyboard;

import app.core.AppController;
import app.core.ServiceProvider;
import app.ui.drag.EditTextActionModeCallback;
import app.ui.drag.KeyboardActionHandler;
import app.ui.drag.FocusKeyboardClickListener;
import app.auth.session.NativeBridge;
import app.main.util.StringUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * An EditText with controlled access to CustomKeyboard.
 */
public final class SecureEditTextNew extends TextInputEditText {
    /**
     * The layout whose constraints animateKeyboard rewrites to slide the keyboard in and out;
     * while it is null, the keyboard's visibility is toggled instead.
     */
    public ConstraintLayout constraintLayout;
    /**
     * Set by attachKeyboard, which also gives it the KeyboardActionHandler; until then it stays
     * null and the key and caps updates here are skipped.
     */
    public CustomKeyboard keyboardView;
    public LatinKeyboard standardKeyboard;
    public LatinKeyboard numberKeyboard;
    public LatinKeyboard symbolKeyboard;
    public LatinKeyboard symbol2Keyboard;
    public final int modeStandard;
    public final int modeNumeric;
    public final int modeSymbolic;
    /**
     * Reused by animateKeyboard as a scratch copy of the layout's constraints on each change.
     */
    public final ConstraintSet constraintSet;
    /**
     * Mirror of the field's text; the methods here that change the text outside normal typing
     * clear it and refill it so the two match.
     */
    public final StringBuilder inputText;
    /**
     * True while the custom keyboard is shown; animateKeyboard reads it to skip hiding a hidden
     * keyboard and to skip re-laying-out a shown one.
     */
    public boolean keyboardShown;
    /**
     * Starts true in the constructor; attachKeyboard overwrites it with its forceUseSecure
     * argument.
     */
    public boolean forceCustomKeyboard;

    /**
     * TRUE when the app clipboard callbacks are installed and FALSE in system clipboard mode; it
     * is compared with Intrinsics.areEqual, so a null value matches neither case.
     */
    public Boolean customSelectionEnabled;
    public final EditTextActionModeCallback actionModeCallback;
    public Integer hapticFeed;

    /**
     * Builds all four layouts eagerly and picks the clipboard mode from preferences; the keyboard
     * itself is not connected until attachKeyboard.
     */
    public SecureEditTextNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        modeStandard = 1;
        modeNumeric = 2;
        modeSymbolic = 3;
        constraintSet = new ConstraintSet();
        inputText = new StringBuilder();
        hapticFeed = 0;
        forceCustomKeyboard = true;

        actionModeCallback = new EditTextActionModeCallback(this);
        // The preference is negated, so the app's action mode callback takes over the copy and cut
        // menus only when the system clipboard is not used.
        applySelectionCallbacks(!ServiceProvider.getPrefsHelper().useSystemClipboard());

        hapticFeed = 3;
        FocusKeyboardClickListener focusKeyboardClickListener = new FocusKeyboardClickListener(this);
        setOnClickListener(focusKeyboardClickListener);

        standardKeyboard = new LatinKeyboard(getContext(), R.xml.crypto_keyboard_qwerty);
        numberKeyboard = new LatinKeyboard(getContext(), R.xml.crypto_keyboard_numbers);
        symbolKeyboard = new LatinKeyboard(getContext(), R.xml.crypto_keyboard_symbols);
        symbol2Keyboard = new LatinKeyboard(getContext(), R.xml.crypto_keyboard_symbols2);
    }

    /**
     * Whether the custom keyboard is used: forced for this field or enabled by the app configuration.
     */
    public final boolean shouldUseCustomKeyboard() {
        // Any one of the three is enough, so a false forceCustomKeyboard still yields true when
        // the secure-keyboard preference or the build flag is on.
        return forceCustomKeyboard || ServiceProvider.getPrefsHelper().isUseSecureKeyboard() || NativeBridge.baseBuildConfig.forceSecure;
    }

    /**
     * Attaches the custom keyboard to this EditText when the custom keyboard is to be used.
     */
    public final void attachKeyboard(CustomKeyboard secureKeyboard, ConstraintLayout constraintLayout, boolean forceUseSecure) {
        // Stored before the check so that shouldUseCustomKeyboard sees the caller's choice; when
        // the check fails nothing else changes, so system soft input stays on.
        forceCustomKeyboard = forceUseSecure;
        if (shouldUseCustomKeyboard()) {
            // Keeps the system soft keyboard from opening on focus, because the custom keyboard
            // takes its place.
            setShowSoftInputOnFocus(false);
            keyboardView = secureKeyboard;
            this.constraintLayout = constraintLayout;

            if (secureKeyboard != null) {
                LatinKeyboard keyboardLayout;
                // Input types in the InputType.TYPE_CLASS_NUMBER class get the numeric layout;
                // every other type gets the QWERTY layout.
                if ((getInputType() & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER) {
                    keyboardLayout = standardKeyboard;
                    // A null layout throws an exception naming the field rather than reaching
                    // setKeyboard.
                    if (keyboardLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("standardKeyboard");
                    }
                } else {
                    keyboardLayout = numberKeyboard;
                    if (keyboardLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("numberKeyboard");
                    }
                }

                secureKeyboard.setKeyboard(keyboardLayout);
                // Clears the label of the QWERTY layout's last key, whichever layout was chosen;
                // animateKeyboard later treats the last key of the current layout as the action
                // key and relabels it or gives it an icon.
                List<Keyboard.Key> keys = standardKeyboard.getKeys();
                Intrinsics.checkNotNullExpressionValue(keys, "keys");
                CollectionsKt.last(keys).label = null;
                secureKeyboard.invalidateAllKeys();
            }

            // Seeds the mirror with the field's current text, then collapses any selection to its
            // end.
            StringUtils.clearBuilder(inputText);
            inputText.append(getText());
            setSelection(getSelectionEnd());

            KeyboardView attachedKeyboard = keyboardView;
            if (attachedKeyboard != null) {
                // Key presses from the custom keyboard reach this field only through this handler.
                attachedKeyboard.setOnKeyboardActionListener(new KeyboardActionHandler(this));
            }
        }
    }

    /**
     * Calls attachKeyboard, using true for forceUseSecure when bit 4 of defaultsMask is set.
     */
    public static void attachKeyboardWithDefaults(SecureEditTextNew editText, CustomKeyboard keyboard, ConstraintLayout layout, boolean forceUseSecure, int defaultsMask) {
        // Example: defaultsMask 5 has the 4 bit set, so forceUseSecure becomes true; a mask of 3
        // leaves the caller's value unchanged.
        if ((defaultsMask & 4) != 0) {
            forceUseSecure = true;
        }

        editText.attachKeyboard(keyboard, layout, forceUseSecure);
    }

    /**
     * After a paste without the custom selection callbacks, the input buffer is synced with the field.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // With the custom selection callbacks, copy and cut go to the app clipboard as their menu items do.
        if (Intrinsics.areEqual(customSelectionEnabled, Boolean.TRUE) && (id == android.R.id.copy || id == android.R.id.cut)) {
            if (id == android.R.id.copy) copySelection(this); else cutSelection(this);
            return true;
        }
        // Other items, and copy or cut in system clipboard mode, go to the platform handler.
        boolean result = super.onTextContextMenuItem(id);
        // This runs after super, so getText() already holds the pasted text; a null
        // customSelectionEnabled skips the resync.
        if (Intrinsics.areEqual(customSelectionEnabled, Boolean.FALSE) && id == android.R.id.paste) {
            StringUtils.clearBuilder(inputText);
            inputText.append(getText());
            setSelection(getSelectionEnd());
        }

        return result;
    }

    /**
     * Returns false when the custom keyboard is not in use or when a hide is asked for while it is
     * already hidden, and true otherwise. The keyboardView parameter supplies only the constraint
     * ids, while the field of the same name gets the action key update.
     */
    public final boolean animateKeyboard(boolean showCustomKeyboard, CustomKeyboard keyboardView) {
        if (!shouldUseCustomKeyboard()) {
            return false;
        } else if (!keyboardShown && !showCustomKeyboard) {
            return false;
        } else {
            CustomKeyboard attachedKeyboard = this.keyboardView;
            if (attachedKeyboard != null) {
                this.getImeActionId();
                Keyboard currentKeyboard = attachedKeyboard.getKeyboard();
                Intrinsics.checkNotNullExpressionValue(currentKeyboard, "currentKeyboard");
                List<Keyboard.Key> keys = currentKeyboard.getKeys();
                Keyboard.Key actionKey = CollectionsKt.last(keys);
                // The last key serves as the action key and gets the "NEXT" label when imeOptions
                // equals IME_ACTION_NEXT.
                if (this.getImeOptions() == EditorInfo.IME_ACTION_NEXT) {
                    actionKey.label = "NEXT";
                }

                // Any imeActionId other than IME_ACTION_DONE gets the return icon; IME_ACTION_DONE
                // gets the "DONE" label instead.
                if (this.getImeActionId() != EditorInfo.IME_ACTION_DONE) {
                    Drawable returnIcon = this.getContext().getDrawable(R.drawable.crypto_keyboard_ic_keyboard_return);
                    actionKey.icon = returnIcon;
                } else {
                    actionKey.label = "DONE";
                }

                attachedKeyboard.invalidateAllKeys();
            }

            // Showing an already shown keyboard stops here, after the action key refresh and with
            // no layout change.
            if (keyboardShown && showCustomKeyboard) {
                return true;
            } else {
                // This point is reached only on a real change, from hidden to shown or from shown
                // to hidden, because a hide while hidden returned earlier.
                int transitionDuration = 200;
                keyboardShown = showCustomKeyboard;
                ConstraintLayout constraintLayout = this.constraintLayout;
                if (constraintLayout != null) {
                    // Starts from the layout's current constraints so that only the keyboard's
                    // vertical anchors change.
                    constraintSet.clone(constraintLayout);
                    if (showCustomKeyboard) {
                        // Showing: the top anchor (3, ConstraintSet.TOP) is cleared and the
                        // keyboard's bottom (4, BOTTOM) is pinned to the layout's bottom, so the
                        // keyboard sits on the bottom edge.
                        constraintSet.clear(keyboardView.getId(), 3);
                        constraintSet.connect(keyboardView.getId(), 4, constraintLayout.getId(), 4);
                    } else if (!showCustomKeyboard) {
                        // Hiding: the keyboard's top is pinned to the layout's bottom, which
                        // places it just below the layout's bottom edge.
                        constraintSet.clear(keyboardView.getId(), 4);
                        constraintSet.connect(keyboardView.getId(), 3, constraintLayout.getId(), 4);
                    }

                    AutoTransition autoTransition = new AutoTransition();
                    autoTransition.setDuration((long) transitionDuration);
                    // The transition must begin before applyTo so that the constraint change
                    // animates over the 200 ms.
                    TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
                    constraintSet.applyTo(constraintLayout);
                    constraintLayout.setConstraintSet((ConstraintSet) null);
                    constraintLayout.requestLayout();
                }

                // Without a layout, the keyboard is simply shown or hidden with no animation.
                if (this.constraintLayout == null) {
                    CustomKeyboard hiddenKeyboard = this.keyboardView;
                    if (hiddenKeyboard != null) {
                        hiddenKeyboard.setVisibility(showCustomKeyboard ? View.VISIBLE : View.GONE);
                    }
                }

                return true;
            }
        }
    }

    /**
     * Empties both the field and the mirror so that they stay in step.
     */
    public final void clearText() {
        Editable text = this.getText();
        if (text != null) {
            text.clear();
        }

        StringUtils.clearBuilder(this.inputText);
    }

    /** Hides the custom keyboard; returns false when none is attached. */
    public final boolean showCustomKeyboard() {
        CustomKeyboard attachedKeyboard = keyboardView;
        return attachedKeyboard != null ? animateKeyboard(false, attachedKeyboard) : false;
    }

    /** Shifts the attached keyboard (caps lock keeps it shifted); used by the key handler. */
    public static void setCapsState(SecureEditTextNew editText, boolean capsOn) {
        editText.setCapsOn(capsOn);
    }

    /**
     * With caps lock on in KeyboardState, the layout stays shifted whatever capsOn says; otherwise
     * the shift follows capsOn. For example, capsLock true with capsOn false still calls
     * setShifted(true).
     */
    private void setCapsOn(boolean capsOn) {
        KeyboardView view;
        if (KeyboardState.capsLock) {
            view = keyboardView;
            if (view != null) {
                Keyboard keyboard = view.getKeyboard();
                if (keyboard != null) {
                    keyboard.setShifted(true);
                }
            }

            view = keyboardView;
            if (view == null) {
                return;
            }
        } else {
            view = keyboardView;
            if (view != null) {
                Keyboard keyboard = view.getKeyboard();
                if (keyboard != null) {
                    keyboard.setShifted(capsOn);
                }
            }

            view = keyboardView;
            if (view == null) {
                return;
            }
        }

        // Redraws so that the key labels switch case; this is skipped when no keyboard is
        // attached.
        view.invalidateAllKeys();
    }

    /**
     * Orders start and end with min and max because a selection can run backwards; it returns an
     * empty string when nothing is selected.
     */
    private String getTextSelection() {
        if (!this.hasSelection()) {
            return "";
        } else {
            int selectionStart = this.getSelectionStart();
            int selectionEnd = this.getSelectionEnd();
            Editable text = this.getText();
            CharSequence subText = text != null ? text.subSequence(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd)) : null;
            return String.valueOf(subText);
        }
    }

    /** Copies the selected text to the app clipboard. */
    public static final void copySelection(SecureEditTextNew editText) {
        String selection = editText.getTextSelection();
        AppController.Companion.getComponent().getClipboard().setText(selection);
    }

    /** Copies the selected text to the app clipboard and removes it from the field. */
    public static final void cutSelection(SecureEditTextNew editText) {
        String selection = editText.getTextSelection();
        AppController.Companion.getComponent().getClipboard().setText(selection);
        // Replacing the selection with an empty string deletes it and resyncs inputText.
        editText.replaceSelection("");
    }

    /**
     * Has the same effect as setCapsState.
     */
    public static final void updateCapsOn(SecureEditTextNew editText, boolean capsOn) {
        editText.setCapsOn(capsOn);
    }

    /**
     * Replaces the selection, or inserts at the cursor when start equals end, then rebuilds
     * inputText from the result. The -1 offsets TextView reports without a cursor are clamped to
     * 0, so start -1 and end -1 become an insertion at 0.
     */
    public final void replaceSelection(String replaceSelection) {
        int selectionStart = this.getSelectionStart();
        int selectionEnd = this.getSelectionEnd();
        selectionStart = Math.max(selectionStart, 0);
        selectionEnd = Math.max(selectionEnd, 0);
        int selectionLower = Math.min(selectionStart, selectionEnd);
        int selectionUpper = Math.max(selectionStart, selectionEnd);
        Editable text = this.getText();
        if (text != null) {
            text.replace(selectionLower, selectionUpper, replaceSelection, 0, replaceSelection.length());
        }

        StringUtils.clearBuilder(this.inputText);
        this.inputText.append(this.getText());
        int newSelectionEnd = this.getSelectionEnd();
        // Collapses any selection to its end.
        this.setSelection(newSelectionEnd);
    }

    /**
     * The constructor passes true for app clipboard mode; only a true value installs callbacks.
     */
    public final void applySelectionCallbacks(boolean useSystemCallback) {
        this.customSelectionEnabled = useSystemCallback;
        if (Intrinsics.areEqual(this.customSelectionEnabled, Boolean.TRUE)) {
            this.setCustomSelectionActionModeCallback(this.actionModeCallback);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Insertion action mode callbacks exist only from API 23 (M), so older devices get
                // only the selection callback.
                this.setCustomInsertionActionModeCallback(this.actionModeCallback);
            }
        }

    }

    /**
     * Loads the text into both the mirror and the field; a null draftText throws through the
     * Kotlin null check.
     */
    public final void setDraftText(String draftText) {
        Intrinsics.checkNotNullParameter(draftText, "draftText");
        StringUtils.clearBuilder(this.inputText);
        this.inputText.append(draftText);
        this.setText(draftText);
    }

    public final double getHeightKeyModifier() {
        return (double)1;
    }

    public final boolean getForceCustomKeyboard() {
        return this.forceCustomKeyboard;
    }

    public final void setForceCustomKeyboard(boolean forceCustomKeyboard) {
        this.forceCustomKeyboard = forceCustomKeyboard;
    }

    public final Integer getHapticFeed() {
        return hapticFeed;
    }

    public final void setHapticFeed(Integer hapticFeed) {
        this.hapticFeed = hapticFeed;
    }

    /**
     * Throws with the field's name, rather than returning null, when the layout has been set to
     * null through the public field.
     */
    public final LatinKeyboard getSymbol2Keyboard() {
        LatinKeyboard keyboard = this.symbol2Keyboard;
        if (keyboard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbol2Keyboard");
        }

        return keyboard;
    }

    public final void setSymbol2Keyboard(LatinKeyboard symbol2Keyboard) {
        Intrinsics.checkNotNullParameter(symbol2Keyboard, "<set-?>");
        this.symbol2Keyboard = symbol2Keyboard;
    }

    public final LatinKeyboard getSymbolKeyboard() {
        LatinKeyboard keyboard = this.symbolKeyboard;
        if (keyboard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("symbolKeyboard");
        }

        return keyboard;
    }

    public final void setSymbolKeyboard(LatinKeyboard symbolKeyboard) {
        Intrinsics.checkNotNullParameter(symbolKeyboard, "<set-?>");
        this.symbolKeyboard = symbolKeyboard;
    }

    /**
     * Returns the live buffer itself, so a caller that edits it edits this field's mirror.
     */
    public final StringBuilder getInputText() {
        return this.inputText;
    }

    /** On back: hides the custom keyboard; false when none was showing, so back goes on. */
    public final boolean clearInputFocus() {
        return showCustomKeyboard();
    }

}

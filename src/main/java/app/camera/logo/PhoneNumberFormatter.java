/*
 * Reformats a phone number as the user types by feeding every non-separator character to
 * libphonenumber's AsYouTypeFormatter after each edit and replacing the text with its output.
 * beforeTextChanged and onTextChanged switch formatting off when the user removes or types a
 * separator such as a space or dash. Formatting then stays off until the field is emptied.
 * ignoreChanges marks the watcher's own replacement so that it is not formatted again.
 */
package app.camera.logo;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import java.util.Objects;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneNumberFormatter implements TextWatcher {
    public AsYouTypeFormatter formatter;
    public boolean formatPending;
    public boolean ignoreChanges = false;

    /**
     * A null region code throws IllegalArgumentException.
     */
    public PhoneNumberFormatter(String regionCode) {
        if (regionCode != null) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            Objects.requireNonNull(phoneNumberUtil);
            this.formatter = phoneNumberUtil.getAsYouTypeFormatter(regionCode);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The flag chooses whether the formatter remembers this position.
     */
    public final String formatChar(char c, boolean rememberPosition) {
        if (rememberPosition) {
            AsYouTypeFormatter typer = this.formatter;
            String formatted = typer.inputDigitAndRememberPosition(c);
            return formatted;
        }
        AsYouTypeFormatter typer = this.formatter;
        String formatted = typer.inputDigit(c);
        return formatted;
    }

    @Override // android.text.TextWatcher
    public synchronized void afterTextChanged(Editable editable) {
        int selectionEnd;
        if (this.formatPending) {
            // Stays pending while any text remains; once the field is cleared, the next edit is
            // formatted again.
            this.formatPending = editable.length() != 0;
        } else if (!this.ignoreChanges) {
            // Index of the character just before the cursor; the last digit at or before it is fed
            // with rememberPosition, so the cursor can be placed after that digit's formatted
            // form.
            int cursorIndex = Selection.getSelectionEnd(editable) - 1;
            this.formatter.clear();
            int length = editable.length();
            String formatted = null;
            char pending = 0;
            boolean rememberPosition = false;
            // Each digit is held in pending and fed only when the next digit arrives, so a flag
            // set at the cursor index applies to the held digit; for "1234" with the cursor at the
            // end, '4' is pending when the flag is set at index 3, and it is fed as remembered
            // after the loop.
            for (int i = 0; i < length; i++) {
                char charAt = editable.charAt(i);
                if (PhoneNumberUtils.isNonSeparator(charAt)) {
                    if (pending != 0) {
                        formatted = formatChar(pending, rememberPosition);
                        rememberPosition = false;
                    }
                    pending = charAt;
                }
                if (i == cursorIndex) {
                    rememberPosition = true;
                }
            }
            if (pending != 0) {
                formatted = formatChar(pending, rememberPosition);
            }
            if (formatted != null) {
                selectionEnd = this.formatter.getRememberedPosition();
                this.ignoreChanges = true;
                editable.replace(0, editable.length(), formatted, 0, formatted.length());
                // If another watcher or filter changed the text during replace, the remembered
                // position may not fit it, so the cursor is left where it is.
                if (formatted.equals(editable.toString())) {
                    Selection.setSelection(editable, selectionEnd);
                }
                this.ignoreChanges = false;
            }
        }
    }

    public final boolean containsSeparator(CharSequence text, int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (!PhoneNumberUtils.isNonSeparator(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (!this.ignoreChanges && !this.formatPending && count > 0 && containsSeparator(text, start, count)) {
            this.formatPending = true;
            this.formatter.clear();
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!this.ignoreChanges && !this.formatPending && count > 0 && containsSeparator(text, start, count)) {
            this.formatPending = true;
            this.formatter.clear();
        }
    }
}

/*
 * Preference that shows a ConfirmationCodeDialog in place of its parent's dialog. It reuses the
 * title and message resource ids that ConfirmationPreference reads from styled attributes, and it
 * fixes only the OK button label.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.biokoda.biocoded.R;

import app.account.ConfirmationCodeDialog;

public class CodeConfirmationPreference extends ConfirmationPreference {
    /**
     * Chains through the parent's one-argument constructor, which ends in the three-argument one
     * with the dialog preference style as default.
     */
    public CodeConfirmationPreference(final Context context) {
        super(context);
    }

    public CodeConfirmationPreference(final Context context, final AttributeSet attrs) {
        // The dialog preference style attribute is the default style, so theme values apply when
        // the XML sets none.
        super(context, attrs, R.attr.CryptodialogPreferenceStyle);
    }

    public CodeConfirmationPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void showDialog(final Bundle state) {
        final Context context = getContext();
        // A new dialog is built on every call. The anonymous subclass reads messageResId from the
        // enclosing preference at the moment the dialog asks for it.
        new ConfirmationCodeDialog(context, titleResId) {
            @Override
            public int getOkButtonRes() {
                return R.string.crypto_dialog_button_ok;
            }

            @Override
            public int getMessageRes() {
                return CodeConfirmationPreference.this.messageResId;
            }

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {

            }
        }.show();
    }
}

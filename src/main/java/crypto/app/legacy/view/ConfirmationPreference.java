/*
 * Dialog preference that reads title, message and button label resource ids from styled attributes
 * when built. On click it shows a DialogBuilderBase dialog with them instead of the platform
 * dialog. The ids are public so subclasses and the anonymous dialog can read them. Each
 * constructor ends with the same row layout.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.biokoda.biocoded.R;

import app.ui.drag.DialogBuilderBase;
import app.core.AttrIds;

public class ConfirmationPreference extends DialogPreference {
    /**
     * Resource ids read from the attributes; 0 means the attribute was absent or was not a
     * resource reference.
     */
    public int titleResId;
    public int messageResId;
    public int positiveButtonResId;
    public int negativeButtonResId;

    public ConfirmationPreference(final Context context) {
        // Passes through the two-argument form to the three-argument one, so the dialog preference
        // style attribute becomes the default style.
        this(context, null);
        setLayoutResource(R.layout.crypto_dialog_preferences_layout);
    }

    public ConfirmationPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.CryptodialogPreferenceStyle);
        setLayoutResource(R.layout.crypto_dialog_preferences_layout);
    }

    public ConfirmationPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // 自动以dialog样式
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.confirmationPreferenceAttrs, defStyle, 0);
        a.getString(3);
        titleResId = a.getResourceId(3, 0);

        a.getString(2);
        messageResId = a.getResourceId(2, 0);

        a.getString(5);
        positiveButtonResId = a.getResourceId(5, 0);

        a.getString(4);
        negativeButtonResId = a.getResourceId(4, 0);

        a.getDrawable(0);
        a.getResourceId(1, 0);

        // Recycled only after every value has been read, because the TypedArray must not be used
        // once returned.
        a.recycle();
        setLayoutResource(R.layout.crypto_dialog_preferences_layout);
    }

    @Override
    public void showDialog(final Bundle state) {
        final Context context = getContext();
        // The title id is fixed when the dialog is built, while the button and message ids are
        // read from the fields each time the dialog asks for them.
        new DialogBuilderBase(context, titleResId) {
            @Override
            public int getCancelButtonRes() {
                // A zero id falls back to the shared cancel label, so a preference without a
                // negative label still gets a usable button; getOkButtonRes does the same with the
                // OK label.
                return negativeButtonResId == 0 ? R.string.crypto_dialog_button_cancel : negativeButtonResId;
            }

            @Override
            public int getOkButtonRes() {
                return positiveButtonResId == 0 ? R.string.crypto_dialog_button_ok : positiveButtonResId;
            }

            @Override
            public int getMessageRes() {
                return messageResId;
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

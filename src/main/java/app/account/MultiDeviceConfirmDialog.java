/*
 * Supplies DialogBuilderBase with the labels and text for the multi-device on/off confirmation,
 * leaving the rest to subclasses. The enabled flag picks the OK button label and, when true, adds
 * content text.
 */
package app.account;

import android.content.Context;

import com.biokoda.biocoded.R;

import app.auth.session.NativeBridge;
import app.ui.drag.DialogBuilderBase;
import com.afollestad.materialdialogs.MaterialDialog;

public abstract class MultiDeviceConfirmDialog extends DialogBuilderBase {

    public boolean enabled;

    public MultiDeviceConfirmDialog(Context context, int uniqueId, boolean enabled) {
        super(context, uniqueId);

        this.enabled = enabled;
    }

    @Override
    public MaterialDialog.Builder createDialogBuilder() {
        // The content is set on the builder from the base class, after its own setup.
        final MaterialDialog.Builder builder = super.createDialogBuilder();

        // Only the enable case sets the content, to text formatted with the user's own display
        // name, so baseUserData must be set then.
        if (enabled)
            builder.content(context.getString(R.string.crypto_multidevice_confirm_desc_on, NativeBridge.baseUserData.myDisplayName(context)));

        return builder;
    }

    @Override
    public int getOkButtonRes() {
        return enabled ? R.string.crypto_multidevice_confirm_btn_enable : R.string.crypto_multidevice_confirm_btn_disable;
    }

    @Override
    public int getMessageRes() {
        // Returns the off description whatever enabled is.
        return R.string.crypto_multidevice_confirm_desc_off;
    }
}

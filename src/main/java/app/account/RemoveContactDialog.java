/*
 * Gives DialogBuilderBase the confirm button label and info message for the remove-contact dialog,
 * and concrete subclasses supply the rest.
 */
package app.account;

import android.content.Context;

import com.biokoda.biocoded.R;

import app.ui.drag.DialogBuilderBase;

public abstract class RemoveContactDialog extends DialogBuilderBase {

    public RemoveContactDialog(Context context, int uniqueId) {
        super(context, uniqueId);
    }

    @Override
    public int getOkButtonRes() {
        return R.string.crypto_dialog_remove_contact_confirm;
    }

    @Override
    public int getMessageRes() {
        return R.string.crypto_dialog_remove_contact_info;
    }
}

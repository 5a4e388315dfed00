/*
 * Supplies the confirm-button label and the explanatory message for a block-contact confirmation
 * to DialogBuilderBase, while the caller chooses the resource passed through the constructor. The
 * class stays abstract, so a subclass must complete it.
 */
package app.account;

import android.content.Context;

import app.ui.drag.DialogBuilderBase;
import com.biokoda.biocoded.R;

/**
 * Confirmation dialog for blocking a contact
 */
public abstract class BlockContactDialog extends DialogBuilderBase {

    public BlockContactDialog(Context context, int titleRes) {
        super(context, titleRes);
    }

    @Override
    public int getOkButtonRes() {
        return R.string.crypto_dialog_block_contact_confirm;
    }

    @Override
    public int getMessageRes() {
        return R.string.crypto_dialog_block_contact_info;
    }
}

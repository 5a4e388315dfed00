/*
 * Confirmation dialog on DialogBuilderBase with a continue button. Its body text is the
 * external-share description formatted with the application name from NativeBridge.AppFlags.
 */
package app.account;

import android.content.Context;

import app.auth.session.NativeBridge;
import app.ui.drag.DialogBuilderBase;
import com.biokoda.biocoded.R;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirmation dialog shown before sharing externally
 */
public abstract class ExternalShareDialog extends DialogBuilderBase {

    public ExternalShareDialog(Context context){
        super(context, R.string.crypto_share_external_title);
    }

    @Override
    public int getOkButtonRes(){
        return R.string.crypto_dialog_button_continue;
    }

    @Override
    public int getMessageRes(){
        return R.string.crypto_share_external_title;
    }

    @Override
    public MaterialDialog.Builder createDialogBuilder() {
        MaterialDialog.Builder config = super.createDialogBuilder();
        // Set after the base builder is created, so this formatted text replaces any content the
        // base set from getMessageRes.
        config.content(context.getString(R.string.crypto_share_external_desc, NativeBridge.AppFlags.appName));
        return config;
    }

}

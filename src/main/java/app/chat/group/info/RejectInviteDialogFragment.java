/*
 * Confirmation dialog for cancelling a pending contact invite. The right button starts
 * BiocodedService with the reject-invite action and the contact's cryptoId under the key
 * inviteAlias, then closes the dialog.
 */
package app.chat.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account.BaseSimpleDialog;
import app.contact.CryptoContact;

import crypto.app.legacy.service.BiocodedService;

public final class RejectInviteDialogFragment extends BaseSimpleDialog {

    public CryptoContact contact;

    @Override
    public void onRightClick(View view) {
        CryptoContact contact = this.contact;
        // With no contact, the right button does nothing and the dialog stays open.
        if (contact != null) {
            Bundle bundle = new Bundle();
            bundle.putString("inviteAlias", contact.cryptoId);
            Intent intent = new Intent("crypto.app.ACTION_REJECT_CONTACT_INVITE", null, getActivity(), BiocodedService.class);
            intent.putExtras(bundle);
            Activity activity = getActivity();
            if (activity != null) {
                activity.startService(intent);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // The contact comes from the contact argument set by ContactItemClickListener; it is null
        // if the arguments are missing.
        contact = arguments != null ? (CryptoContact) arguments.getParcelable("contact") : null;
    }
}

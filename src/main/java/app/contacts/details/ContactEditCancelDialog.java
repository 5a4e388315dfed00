/*
 * Subclass of the account BlockContactDialog, built from a context and an int, whose positive and
 * negative clicks both do nothing.
 */
package app.contacts.details;

import android.content.Context;

import app.account.BlockContactDialog;
import crypto.app.legacy.contacts.details.ContactEditFragmentNew;

public final class ContactEditCancelDialog extends BlockContactDialog {
    public ContactEditCancelDialog(ContactEditFragmentNew contactEditFragmentNew, Context context, int i) {
        super(context, i);
    }

    @Override
    public void onPositiveClick() {
    }

    @Override
    public void onNegativeClick() {
    }
}

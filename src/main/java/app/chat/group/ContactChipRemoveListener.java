/*
 * Forwards a tap on a chip's remove button to the adapter's onContactClick, passing the contact at
 * the holder's bound position, or null when the adapter has no contact list.
 */
package app.chat.group;

import android.view.View;

import app.contact.CryptoContact;

public final class ContactChipRemoveListener implements View.OnClickListener {

    public final ContactChipAdapter adapter;

    public final ContactChipAdapter.ContactChipViewHolder holder;

    @Override
    public final void onClick(View v) {
        CryptoContact cryptoContact;
        int position = this.holder.position;
        // The holder has not been bound to a row yet, so there is nothing to report.
        if (position == -1) {
            return;
        }

        if (this.adapter.contacts != null) {
            cryptoContact = this.adapter.contacts.get(position);
        } else {
            cryptoContact = null;
        }

        if (this.adapter.onContactClick != null) {
            this.adapter.onContactClick.invoke(cryptoContact);
        }
    }

    public ContactChipRemoveListener(ContactChipAdapter adapter, ContactChipAdapter.ContactChipViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}

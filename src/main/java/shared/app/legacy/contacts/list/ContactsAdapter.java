/*
 * Shows contacts as rows with an avatar, a name, a sub name and at most one action button.
 * onCreateViewHolder inflates a row, wires both click listeners and hides the negative action.
 * onBindViewHolder then fills the row from the item at the given position. A holder is reused for
 * other rows, so the listeners are given this adapter and the holder rather than a contact.
 */
package shared.app.legacy.contacts.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.CryptoContact;
import app.contacts.discovery.ContactListAdapter;
import app.contacts.main.Contact;
import app.core.FileUtils;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ContactsRowClickListener;

/**
 * Lists contacts with one action button each: a tap on the row hands the contact to
 * onContactClick, a tap on the button (accept or invite, after the contact's action) to
 * onContactActionClick.
 */
public final class ContactsAdapter extends ListAdapter<Contact, ContactsAdapter.ContactHolder> {
    public final Function1<Contact, Unit> onContactClick;
    public final Function1<Contact, Unit> onContactActionClick;

    /**
     * Both callbacks take the contact of the tapped row; the row tap and the button tap are kept
     * apart so a tap on the button does not also open the contact.
     */
    public ContactsAdapter(Function1<Contact, Unit> onContactClick, Function1<Contact, Unit> onContactActionClick) {
        // ListAdapter uses this diff callback to work out which rows changed when a new list is
        // submitted.
        super(ContactListAdapter.diffCallback);
        this.onContactClick = onContactClick;
        this.onContactActionClick = onContactActionClick;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params; RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crypto_contact_list_item_discovery, parent, false);
        ContactHolder holder = new ContactHolder(view);
        // Selector 0 sends a tap on the row to onContactClick and selector 1 sends a tap on the
        // button to onContactActionClick.
        view.setOnClickListener(new ContactsRowClickListener(0, this, holder));
        holder.actionButton.setOnClickListener(new ContactsRowClickListener(1, this, holder));
        // The negative action is hidden only here and is never shown in onBindViewHolder, so it
        // stays hidden on every reused holder.
        FileUtils.hideView(view.findViewById(R.id.contactListNegativeAction));
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        Contact item = getItem(position);
        CryptoContact cryptoContact = item != null ? item.cryptoContact : null;
        FileUtils.loadCryptoContact(holder.avatar, cryptoContact);
        // A missing name is set to "" rather than skipped, so a reused holder does not keep the
        // previous contact's name.
        holder.name.setText(cryptoContact != null && cryptoContact.displayName != null ? cryptoContact.displayName : "");
        holder.subName.setText(item != null && item.subName != null ? item.subName : "");
        // Ordinal 0 accepts and 1 invites; any other action has no button.
        int ordinal = item != null ? item.action.ordinal() : -1;
        if (ordinal == 0 || ordinal == 1) {
            holder.actionButton.setText(ordinal == 0 ? R.string.crypto_pending_contact_accept : R.string.crypto_suggested_contact_invite);
            FileUtils.showView(holder.actionButton);
        } else {
            // Hiding in this branch matters because a reused holder may still show the button from
            // a row that had an accept or invite action.
            FileUtils.hideView(holder.actionButton);
        }
    }

    /**
     * Looks up the row's views once, so binding does not search the view tree again.
     */
    public static final class ContactHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView subName;
        public final Button actionButton;

        public ContactHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.contactListItemImage);
            this.name = (TextView) itemView.findViewById(R.id.contactListItemName);
            this.subName = (TextView) itemView.findViewById(R.id.contactListItemSubName);
            this.actionButton = (Button) itemView.findViewById(R.id.contactListPositiveAction);
        }
    }
}

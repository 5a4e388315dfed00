package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.discovery.ContactListAdapter;
import app.contacts.main.Contact;

/**
 * Action buttons of a discovery contact row: 0 runs the adapter's positive action, 1 its negative
 * action, each with the row's current contact. A row no longer bound to a position does nothing.
 */
public final class ContactActionClickListener implements View.OnClickListener {
    public final int index;
    public final ContactListAdapter adapter;
    public final ContactListAdapter.ContactViewHolder holder;

    public ContactActionClickListener(int index, ContactListAdapter adapter, ContactListAdapter.ContactViewHolder holder) {
        this.index = index;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Contact contact = adapter.getCurrentList().get(position);
        if (index == 0) {
            adapter.onPositiveAction.invoke(contact);
        } else {
            adapter.onNegativeAction.invoke(contact);
        }
    }
}

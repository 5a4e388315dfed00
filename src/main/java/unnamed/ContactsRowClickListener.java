/*
 * Handles clicks on a row of the contacts list: selector 0 reports a tap on the contact and
 * selector 1 a tap on its action control. The owner is the ContactsAdapter and the item is the
 * row's ContactHolder. Both cases look up the contact in the adapter's current list at the
 * holder's position. They then pass it to the adapter's matching callback.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.core.FileUtils;
import app.contacts.main.Contact;
import shared.app.legacy.contacts.list.ContactsAdapter;
import shared.app.legacy.contacts.list.ContactsAdapter.ContactHolder;

public final class ContactsRowClickListener implements View.OnClickListener {
    public final Object item;
    public final int selector;
    public final Object owner;

    /**
     * The arguments come in the order selector, owner, then item, unlike the field order.
     */
    public ContactsRowClickListener(int i, Object obj, Object obj2) {
        this.selector = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onClick(View view) {
        Contact contact;
        switch (this.selector) {
            case 0:
                // The list is read only when FileUtils.isPositionInBounds accepts the holder's
                // position; otherwise the click is ignored.
                if (FileUtils.isPositionInBounds((ContactsAdapter) this.owner, ((ContactHolder) this.item).getAdapterPosition())) {
                    ListAdapter adapter = (ContactsAdapter) this.owner;
                    contact = (Contact) adapter.getCurrentList().get(((ContactHolder) this.item).getAdapterPosition());
                    // A null entry in the list is skipped without calling the callback.
                    if (contact != null) {
                        ((ContactsAdapter) this.owner).onContactClick.invoke(contact);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (FileUtils.isPositionInBounds((ContactsAdapter) this.owner, ((ContactHolder) this.item).getAdapterPosition())) {
                    ListAdapter adapter2 = (ContactsAdapter) this.owner;
                    contact = (Contact) adapter2.getCurrentList().get(((ContactHolder) this.item).getAdapterPosition());
                    if (contact != null) {
                        ((ContactsAdapter) this.owner).onContactActionClick.invoke(contact);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}

/*
 * Forwards a click on a ContactItem row to the ContactListView's onContactSelected callback,
 * passing that row's contact. Clicks on other item types, and clicks while the callback is null,
 * are ignored.
 */
package app.chat.contact;

import android.view.View;

import app.contact.CryptoContact;

import crypto.app.legacy.chat.contact.ContactListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

public final class ContactItemClickListener implements OnItemClickListener {
    public final ContactListView view;

    public ContactItemClickListener(ContactListView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(Item<?> item, View view1) {
        if (item instanceof ContactItem) {
            // The callback is read on each click, so one set after this listener was created is
            // still used.
            Function1<CryptoContact, Unit> onContactSelected = view.getOnContactSelected();
            if (onContactSelected != null) {
                onContactSelected.invoke(((ContactItem) item).contact);
            }
        }
    }
}

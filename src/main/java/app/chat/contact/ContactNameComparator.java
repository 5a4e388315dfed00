/*
 * Orders contact sections by header key with String.compareTo, so uppercase letters sort before
 * lowercase ones: Z comes before a.
 */
package app.chat.contact;

import crypto.app.legacy.chat.contact.ContactListView;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator<ContactListView.ContactSection> {
    public static final ContactNameComparator INSTANCE = new ContactNameComparator();

    @Override
    public int compare(ContactListView.ContactSection o1, ContactListView.ContactSection o2) {
        // A null name on either side is compared as "". Ordering is case-sensitive.
        String name = o1.getHeaderKey() == null ? "" : o1.getHeaderKey();
        if (name != null) {
            String otherName = o2.getHeaderKey();
            // An empty or null key sorts before any non-empty one, so sections with no key come
            // first.
            return name.compareTo(otherName == null ? "" : otherName);
        }
        return 0;
    }
}

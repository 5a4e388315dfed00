/*
 * Keeps the host container's menu in step with the selected ViewPager2 page. Each page index reads
 * its matching list from the container's view model. The callback then asks the container to show
 * that page's menu only when the list holds items.
 */
package app.contacts.discovery;

import androidx.viewpager2.widget.ViewPager2;

import app.contacts.main.Contact;

import com.biokoda.biocoded.R;

import crypto.app.legacy.contacts.discovery.ContactDiscoveryFragmentContainer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContactPageChangeCallback extends ViewPager2.OnPageChangeCallback {
	public final ContactDiscoveryFragmentContainer container;
	
	@Override
	public void onPageSelected(int position) {
		Integer menuRes = null;
		// Page 0 reads suggestions, 1 reads invites and 2 reads sentInvites. Any other index
		// leaves menuRes null.
		switch (position) {
			case 0:
				List<Contact> data = ContactDiscoveryFragmentContainer.getViewModel(this.container).suggestions.getValue();
				Boolean notEmpty = data != null ? Boolean.valueOf(!data.isEmpty()) : null;
				// A list not yet loaded (null) and an empty list both give null. For example,
				// selecting page 1 while invites is empty clears the menu.
				menuRes = Intrinsics.areEqual(notEmpty, Boolean.TRUE) ? Integer.valueOf(R.menu.crypto_fragment_contact_suggestions) : null;
				break;
			case 1:
				List<Contact> data2 = ContactDiscoveryFragmentContainer.getViewModel(this.container).invites.getValue();
				Boolean notEmpty2 = data2 != null ? Boolean.valueOf(!data2.isEmpty()) : null;
				menuRes = Intrinsics.areEqual(notEmpty2, Boolean.TRUE) ? Integer.valueOf(R.menu.crypto_fragment_contact_pending) : null;
				break;
			case 2:
				List<Contact> data3 = ContactDiscoveryFragmentContainer.getViewModel(this.container).sentInvites.getValue();
				Boolean notEmpty3 = data3 != null ? Boolean.valueOf(!data3.isEmpty()) : null;
				menuRes = Intrinsics.areEqual(notEmpty3, Boolean.TRUE) ? Integer.valueOf(R.menu.crypto_fragment_contact_invites) : null;
				break;
		}
		// Runs on every selection, null included. Moving from a page with items to an empty page
		// therefore removes the menu.
		ContactDiscoveryFragmentContainer.setMenuResource(this.container, menuRes);
	}
	
	public ContactPageChangeCallback(ContactDiscoveryFragmentContainer container) {
		super();
		this.container = container;
	}
}

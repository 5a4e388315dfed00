/*
 * Supplies the tab headers for the contact discovery pager. For each position that
 * TabLayoutMediator passes in, it inflates a custom tab view. It then sets the view's text to the
 * suggestions, pending or invited title.
 */
package app.contacts.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biokoda.biocoded.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import crypto.app.legacy.contacts.discovery.ContactDiscoveryFragmentContainer;

public final class ContactTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
	public final ContactDiscoveryFragmentContainer container;

	public ContactTabConfigurator(ContactDiscoveryFragmentContainer container) {
		this.container = container;
	}

	@Override
	public final void onConfigureTab(TabLayout.Tab tab, int position) {
		// Inflated without a parent, so the root's layout params from the layout file are not
		// applied. The tab then holds the view as its custom view.
		View inflate = LayoutInflater.from(this.container.getContext()).inflate(R.layout.crypto_tab_gallery_view, (ViewGroup) null);
		tab.setCustomView(inflate);
		Integer num = null;
		View findViewById = inflate != null ? inflate.findViewById(R.id.tabText) : null;
		TextView textView = (TextView) (findViewById instanceof TextView ? findViewById : null);
		// Positions 0, 1 and 2 map to the three titles. Any other position leaves num null, and
		// the text becomes an empty string.
		if (position != 0) {
			if (position != 1) {
				if (position == 2) {
					num = R.string.crypto_contact_discovery_title_invited;
				}
			} else {
				num = R.string.crypto_contact_discovery_title_pending;
			}
		} else {
			num = R.string.crypto_contact_discovery_title_suggestions;
		}
		// The text is set only when tabText exists and is a TextView. Otherwise the custom view is
		// left as inflated.
		if (textView != null) {
			String str;
			if (num == null) {
				str = "";
			} else {
				Context mContext = this.container.requireContext();
				str = mContext.getResources().getString(num.intValue());
			}
			textView.setText(str);
		}
	}
}

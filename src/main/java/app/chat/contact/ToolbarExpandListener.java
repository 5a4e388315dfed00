/*
 * Switches the fragment's toolbar background as its menu action view expands or collapses. The
 * toolbar is white while expanded and crypto_primary once collapsed.
 */
package app.chat.contact;

import android.view.MenuItem;

import com.biokoda.biocoded.R;

import androidx.core.content.ContextCompat;

import crypto.app.legacy.chat.contact.AddParticipantsFragment;

public final class ToolbarExpandListener implements MenuItem.OnActionExpandListener
{
	public final AddParticipantsFragment fragment;

	public ToolbarExpandListener(AddParticipantsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// requireContext throws if the fragment is not attached, so this must only run while it is
		// attached.
		fragment.toolbar.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.crypto_primary));
		// Returning true lets the collapse proceed.
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		fragment.toolbar.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.crypto_white));
		return true;
	}
}

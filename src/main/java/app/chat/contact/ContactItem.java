/*
 * A Groupie list row that shows one contact. bind sets the display name, colouring the first
 * case-insensitive match of highlightedText. It then shows or hides the call icon and the selected
 * icon, shows the local part as a sub-line when required, and loads the avatar. createViewHolder
 * looks up the row's views once per holder, from the layout that getLayout returns, and bind
 * reuses them.
 */
package app.chat.contact;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import androidx.core.content.ContextCompat;

import app.contact.CryptoContact;
import app.core.FileUtils;

import crypto.app.legacy.view.ColorTextView;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public final class ContactItem extends Item<ContactItem.ContactViewHolder>
{
	public final CryptoContact contact;
	public final boolean showStatus;
	/**
	 * Unlike the other fields this is not final, so the selection can be flipped on an existing
	 * item. The icon only changes on the next bind.
	 */
	public boolean selected;
	public final String highlightedText;
	public final boolean showCallIcon;

	public ContactItem(Context context, CryptoContact contact, boolean showStatus, boolean selected,
			String highlightedText, boolean showCallIcon) {
		this.contact = contact;
		this.showStatus = showStatus;
		this.selected = selected;
		this.highlightedText = highlightedText;
		this.showCallIcon = showCallIcon;
	}

	@Override
	public void bind(ContactViewHolder p0, int p1) {
		
		if (highlightedText == null || highlightedText.isEmpty())
		{
			p0.nameView.setText(contact.displayName);
		}
		else if (highlightedText != null && !highlightedText.isEmpty())
		{
			// colour the first case-insensitive match of highlightedText in the name
			TextView view = p0.nameView;
			String name = contact.displayName;
			if (name != null)
			{
				String lowerName = name.toLowerCase();
				String lowerHighlight = highlightedText.toLowerCase();
				// Matching runs on lowercased copies. For the name Anna and the highlight NN, the
				// index is 1, so the span covers positions 1 to 3 of the original name.
				int index = lowerName.indexOf(lowerHighlight);
				int start;
				int end;
				if (index != -1)
				{
					start = index;
					end = lowerHighlight.length() + index;
				}
				else
				{
					start = 0;
					end = 0;
				}
				// When there is no match, end stays 0 and the plain name is shown. A found match
				// always gives end above 0, because the highlight is non-empty on this branch.
				if (end <= 0)
				{
					view.setText(name);
				}
				else
				{
					SpannableStringBuilder builder = new SpannableStringBuilder(name);
					// With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of the match
					// would also take the primary colour.
					builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.primary)), start, end,
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					view.setText(builder);
				}
			}
		}
		
		// Each icon is explicitly shown or hidden, so a recycled holder does not keep the previous
		// row's icon state.
		if (showCallIcon)
		{
			FileUtils.show(p0.callIcon);
		}
		else if (!showCallIcon)
		{
			FileUtils.hide(p0.callIcon);
		}
		
		// The local part is shown when nameInConflict is set, or when statuses are shown and the
		// contact is not public-domain. Otherwise the sub-line is GONE and takes no space.
		if (contact.nameInConflict || (showStatus && !contact.isPublicDomain()))
		{
			p0.subNameView.setVisibility(View.VISIBLE);
			p0.subNameView.setText(contact.getLocalPart());
		}
		else
		{
			p0.subNameView.setVisibility(View.GONE);
		}
		
		contact.loadAvatar(p0.avatar);
		
		if (selected)
		{
			FileUtils.show(p0.selectedIcon);
		}
		else if (!selected)
		{
			FileUtils.hide(p0.selectedIcon);
		}
	}
	
	
	@Override
	public int getLayout() {
		return R.layout.crypto_contact_list_item_new;
	}
	
	
	@Override
	public ContactViewHolder createViewHolder(View view) {
		return new ContactViewHolder(view);
	}
	
	public static final class ContactViewHolder extends GroupieViewHolder
	{
		
		public ImageView avatar;
		public ColorTextView nameView;
		public TextView subNameView;
		public ImageView selectedIcon;
		public ImageView callIcon;
		
		public ContactViewHolder(View view) {
			super(view);
			avatar = view.findViewById(R.id.contactListItemImage);
			nameView = view.findViewById(R.id.contactListItemName);
			subNameView = view.findViewById(R.id.contactListItemSubName);
			selectedIcon = view.findViewById(R.id.contactListSelectedImage);
			callIcon = view.findViewById(R.id.imgCallIcon);
			
		}
		
	}
	
}

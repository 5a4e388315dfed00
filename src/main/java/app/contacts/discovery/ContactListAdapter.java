/*
 * RecyclerView adapter for discovery contact rows. ListAdapter diffs each submitted list with the
 * shared ContactDiffCallback. onCreateViewHolder inflates a row and wires both buttons once.
 * onBindViewHolder fills the avatar, the two names and the two action buttons from the item's
 * action and action2 values. Each button's label and visibility come from the ordinal of its enum
 * value. The click listeners get this adapter, so they can reach the two callback fields.
 */
package app.contacts.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.CryptoContact;
import app.contacts.main.Contact;
import app.core.FileUtils;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ContactActionClickListener;

public final class ContactListAdapter extends ListAdapter<Contact, ContactListAdapter.ContactViewHolder> {

	/**
	 * Callbacks for the positive and negative buttons. They are public, so a listener holding the
	 * adapter can read them.
	 */
	public final Function1<Contact, Unit> onPositiveAction;
	public final Function1<Contact, Unit> onNegativeAction;
	/**
	 * One stateless diff callback is shared by every adapter instance.
	 */
	public static final ContactDiffCallback diffCallback = new ContactDiffCallback();

	public ContactListAdapter(Function1<? super Contact, ?> onPositiveAction, Function1<? super Contact, ?> onNegativeAction) {
		super(diffCallback);
		// Unchecked casts narrow the wildcard function types to the stored type. Because of
		// erasure, nothing is checked at run time.
		this.onPositiveAction = (Function1<Contact, Unit>) onPositiveAction;
		this.onNegativeAction = (Function1<Contact, Unit>) onNegativeAction;
	}

	@Override
	public void onBindViewHolder(ContactViewHolder holder, int position) {
		Contact item = getItem(position);
		final Context mContext = holder.itemView.getContext();
		// A null item or a null cryptoContact gives empty name and subName texts and passes a null
		// contact to loadCryptoContact.
		CryptoContact cryptoContact = item != null ? item.cryptoContact : null;
		FileUtils.loadCryptoContact(holder.avatar, cryptoContact);
		String name = cryptoContact != null ? cryptoContact.displayName : null;
		holder.name.setText(name != null ? name : "");
		holder.subName.setText((item != null ? item.subName : null) != null ? item.subName : "");
		// ordinal 2 has no positive button; 0 accepts, 1 invites
		Contact.ContactAction positiveAction = item != null ? item.action : null;
		// The else branch shows the button again, because a recycled holder may have hidden it for
		// an earlier item.
		if (positiveAction == null || positiveAction.ordinal() == 2) {
			FileUtils.hideView(holder.positiveButton);
		} else {
			Integer action = null;
			// An ordinal other than 0 or 1 leaves action null, so the button is shown with an
			// empty label.
			switch (positiveAction.ordinal()) {
				case 0:
					action = Integer.valueOf(R.string.crypto_pending_contact_accept);
					break;
				case 1:
					action = Integer.valueOf(R.string.crypto_suggested_contact_invite);
					break;
			}
			holder.positiveButton.setText(action != null ? mContext.getResources().getString(action.intValue()) : "");
			FileUtils.showView(holder.positiveButton);
		}
		// negative ordinals: 0 rejects, 1 hides a suggestion, 2 cancels an invite
		Contact.ContactAction2 action = item != null ? item.action2 : null;
		if (action == null) {
			FileUtils.hideView(holder.negativeButton);
		} else {
			int actionText = 0;
			// An ordinal outside 0 to 2 returns early. The negative button then keeps whatever
			// text and visibility the recycled view already had.
			switch (action.ordinal()) {
				case 0:
					actionText = R.string.crypto_pending_contact_reject;
					break;
				case 1:
					actionText = R.string.crypto_suggested_contact_hide;
					break;
				case 2:
					actionText = R.string.crypto_pending_contact_cancel_invite;
					break;
				default:
					return;
			}
			holder.negativeButton.setText(mContext.getResources().getString(actionText));
			FileUtils.showView(holder.negativeButton);
		}
	}

	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.crypto_contact_list_item_discovery, parent, false);
		ContactViewHolder holder = new ContactViewHolder(view);
		// Listeners are attached once per holder, not on every bind. Each gets the holder and this
		// adapter rather than an item, so the same listener serves every item later bound to that
		// holder.
		holder.positiveButton.setOnClickListener(new ContactActionClickListener(0, this, holder));
		holder.negativeButton.setOnClickListener(new ContactActionClickListener(1, this, holder));
		return holder;
	}

	/**
	 * Caches the row's five child views, so binding avoids repeated findViewById lookups. The
	 * casts assume the layout's ids hold those view types.
	 */
	public static final class ContactViewHolder extends RecyclerView.ViewHolder {
		public final ImageView avatar;
		public final TextView name;
		public final TextView subName;
		public final Button positiveButton;
		public final Button negativeButton;

		public ContactViewHolder(View itemView) {
			super(itemView);
			View findViewById = itemView.findViewById(R.id.contactListItemImage);
			this.avatar = (ImageView) findViewById;
			View findViewById2 = itemView.findViewById(R.id.contactListItemName);
			this.name = (TextView) findViewById2;
			View findViewById3 = itemView.findViewById(R.id.contactListItemSubName);
			this.subName = (TextView) findViewById3;
			View findViewById4 = itemView.findViewById(R.id.contactListPositiveAction);
			this.positiveButton = (Button) findViewById4;
			View findViewById5 = itemView.findViewById(R.id.contactListNegativeAction);
			this.negativeButton = (Button) findViewById5;
		}
	}

	public static final class ContactDiffCallback extends DiffUtil.ItemCallback<Contact> {
		@Override
		public boolean areItemsTheSame(Contact contact, Contact contact2) {
			Contact oldItem = contact;
			Contact newItem = contact2;
			// Items match only when equal by Contact.equals. Intrinsics.areEqual also accepts
			// nulls.
			return Intrinsics.areEqual(oldItem, newItem);
		}

		@Override
		public boolean areContentsTheSame(Contact contact, Contact contact2) {
			Contact oldItem = contact;
			Contact newItem = contact2;
			// Contents compare only cryptoContact.cryptoId. Both items' cryptoContact is
			// dereferenced, so it must not be null when DiffUtil calls this.
			return Intrinsics.areEqual(oldItem.cryptoContact.cryptoId, newItem.cryptoContact.cryptoId);
		}
	}
}

/*
 * Reacts to taps on member rows of the group chat info list, choosing an action from the contact's
 * address-book state. For a pending invite it opens RejectInviteDialogFragment with the contact in
 * its arguments. For someone outside the address book other than the user, it posts an
 * InviteContact event to the view model for the fragment to handle. Accepted contacts, null
 * contacts and restricted builds get no action.
 */
package app.chat.group.info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.session.BaseUserData;
import app.auth.session.NativeBridge;
import app.contact.CryptoContact;
import app.contacts.list.ContactListItem;

import com.biokoda.biocoded.R;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import crypto.app.legacy.chat.info.GroupChatInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ContactItemClickListener<Item extends IItem<Object, RecyclerView.ViewHolder>> implements OnClickListener {
    public final GroupChatInfoFragment fragment;

    @Override
    public boolean onClick(View view, IAdapter iAdapter, IItem iItem, int i) {
        // Every item given to this listener must be a ContactListItem, or the cast throws.
        ContactListItem contactListItem = (ContactListItem) iItem;
        CryptoContact contact = contactListItem.contact;
        if (!(contact == null || NativeBridge.baseBuildConfig.isRestricted)) {
            boolean inAddressBook = contact.inAddressBook;
            if (inAddressBook && !contact.isAccepted) {
                // A pending invite can be cancelled
                Fragment groupChatInfoFragment = this.fragment;
                // The child fragment manager ties the dialog to this fragment's lifecycle.
                FragmentManager childFragmentManager = groupChatInfoFragment.getChildFragmentManager();
                Context requireContext = groupChatInfoFragment.requireContext();
                Bundle bundle = new Bundle();
                bundle.putString("title", requireContext.getString(R.string.crypto_dialog_uninvite_title));
                bundle.putCharSequence("description",
                        requireContext.getString(R.string.crypto_dialog_uninvite_content, contact.displayName));
                bundle.putString("btnRightText", requireContext.getString(R.string.crypto_dialog_uninvite_yes));
                bundle.putString("btnLeftText", requireContext.getString(R.string.crypto_dialog_uninvite_no));
                // RejectInviteDialogFragment reads this key in onCreate to know whose invite to
                // reject.
                bundle.putParcelable("contact", contact);
                RejectInviteDialogFragment dialog = new RejectInviteDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(childFragmentManager, "CancelInvitationDialog");
            } else if (!inAddressBook) {
                String str = contact.cryptoId;
                BaseUserData userData = NativeBridge.baseUserData;
                // The user cannot invite themselves
                if (!Intrinsics.areEqual(str, userData.getCryptoId())) {
                    GroupChatInfoViewModel viewModel = this.fragment.getChatViewModel();
                    viewModel.events.setValue(new GroupChatInfoViewModel.GroupChatInfoEvent.InviteContact(contact));
                }
            }
        }
        // The click is always reported as handled, even when nothing was done.
        return true;
    }

    public ContactItemClickListener(GroupChatInfoFragment fragment) {
        this.fragment = fragment;
    }
}

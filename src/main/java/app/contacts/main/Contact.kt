package app.contacts.main

import app.contact.CryptoContact

/**
 * Row of the contact discovery lists: the contact, the line under its name, the action of the
 * positive button and, where there is one, the action of the negative button.
 */
data class Contact(
    @JvmField val cryptoContact: CryptoContact,
    @JvmField val subName: String?,
    @JvmField val action: ContactAction,
    @JvmField val selected: Boolean,
    @JvmField val action2: ContactAction2? = null,
) {
    // Ordinals as the adapter reads them: 0 accepts, 1 invites, 2 shows no positive button.
    enum class ContactAction { AcceptPending, InviteSuggestion, None, CancelInvite }

    // Ordinals as the adapter reads them: 0 rejects, 1 hides a suggestion, 2 cancels an invite.
    enum class ContactAction2 { RejectPending, HideSuggestion, CancelInvite }
}

package app.contacts.usecase

/**
 * Sends the invite for an id read from an invite link or QR code: the id is resolved and invited
 * through [contactsUseCase], and [onDone] gets the outcome.
 */
class InviteSender(private val contactsUseCase: ContactsUseCase) {
    fun send(
        inviteId: String,
        onDone: (ContactsUseCase.ContactInvited) -> Any?,
    ) = contactsUseCase.inviteUnresolved(inviteId) { onDone(it) }
}

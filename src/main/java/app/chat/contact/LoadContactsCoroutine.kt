package app.chat.contact

import app.auth.session.NativeBridge
import app.core.ServiceProvider

suspend fun AddParticipantsViewModel.getContacts(includeSelf: Boolean) {
    val ownId = if (includeSelf) null else NativeBridge.baseUserData.getDeviceId()
    // Unless self is included, the own id joins the ids already in the chat, all of them left out of the list.
    contactsLive.setValue(
        ServiceProvider.getContactRepository().getAllExcludingContacts(
            participantIds.orEmpty() + listOfNotNull(ownId)
        )
    )
}

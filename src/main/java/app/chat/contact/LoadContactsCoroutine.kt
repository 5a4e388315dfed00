package app.chat.contact

import app.auth.session.NativeBridge
import app.core.ServiceProvider

suspend fun AddParticipantsViewModel.getContacts(includeSelf: Boolean) {
    val ownId = if (includeSelf) NativeBridge.baseUserData.getDeviceId() else null
    // A null selection passes null rather than an empty exclusion list.
    contactsLive.setValue(
        ServiceProvider.getContactRepository().getAllExcludingContacts(
            participantIds?.toList(),
            ownId
        )
    )
}

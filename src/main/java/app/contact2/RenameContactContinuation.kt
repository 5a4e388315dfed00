/*
 * Applies a rename locally in a fixed order: it sets the session display name, then the title of
 * the chat whose crypto chat id the chat use case derives from the contact id, then tells the call
 * repository.
 */
package app.contact2

import app.core.ServiceProvider

/**
 * Coroutine state machine for renameContact, performing DB and use case updates.
 */
class RenameContactContinuation(private val contactId: String, private val newName: String) {
    suspend fun invokeSuspend() {
        ServiceProvider.getSessionDao().updateDisplayName(contactId, newName)
        val chatUseCase = ServiceProvider.getChatUseCase()
        val cryptoChatId = chatUseCase.getCryptoChatId(contactId)
        ServiceProvider.getChatRepository().updateTitle(cryptoChatId, newName)
        ServiceProvider.getCallRepository().contactRenamed(contactId, newName)
    }
}

package app.chat.db

class SaveContactsContinuation(private val repository: ChatRepository, private val chatKey: String, private val contacts: List<*>) {
    suspend fun invokeSuspend() {
        // The contacts list is untyped and is passed through to saveContacts unchanged.
        repository.chatUserRepository.saveContacts(chatKey, contacts)
    }
}

/*
 * Runs a ChatUserReplaceContactsAction built from the chat key and contacts list on the IO
 * dispatcher, suspending the caller until that block finishes.
 */
package app.chat.db

import app.chatuser.ChatUserReplaceContactsAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveContactsContinuation(private val repository: ChatRepository, private val chatKey: String, private val contacts: List<*>) {
    suspend fun invokeSuspend() {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, ChatUserReplaceContactsAction(chatKey, contacts, null) as suspend CoroutineScope.() -> Unit)
    }
}

/*
 * Sends a group chat to be created, either to a background service or by saving it directly, and
 * then emits an event telling the screen to open that chat. CreateGroupChatCoroutine holds the
 * view model, chat and contacts so this work can be launched later as a plain suspend block.
 */
package app.chat.group

import android.content.Intent
import app.auth.session.NativeBridge
import app.core.ServiceProvider
import app.contact.CryptoContact
import kotlinx.coroutines.CoroutineScope
import crypto.app.legacy.chat.ChatObject.GroupChat
import crypto.app.legacy.service.BiocodedService

private suspend fun CreateGroupChatViewModel.createGroupChat(chatInfo: GroupChat, contacts: List<CryptoContact>) {
    // With the service flag on, the chat id, title and contacts travel to the service inside the
    // intent. Otherwise the chat is only saved through the chat use case.
    if (NativeBridge.baseBuildConfig.serviceEnabled) {
        context.startService(Intent("crypto.app.ACTION_CREATE_GROUP_CHAT",
            null, context, BiocodedService::class.java).apply {
            putExtra("forceGroupChat", true)
            putExtra("chatId", chatInfo.chatId)
            putExtra("chatName", chatInfo.title)
            putParcelableArrayListExtra("contactsList", ArrayList(contacts))
        })
    }
    else {
        ServiceProvider.getChatUseCase().saveChat(chatInfo)
    }
    // This runs in both branches right after the request, so the open event does not wait for the
    // service to finish.
    openGroupChatEvents.setValue(CreateGroupChatViewModel.OpenGroupChatAction(chatInfo))
}

/**
 * Coroutine block that creates the group chat with the selected contacts and then opens it.
 */
class CreateGroupChatCoroutine(
    private val viewModel: CreateGroupChatViewModel,
    private val chatInfo: GroupChat,
    private val contacts: List<CryptoContact>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.createGroupChat(chatInfo, contacts)
    }
}

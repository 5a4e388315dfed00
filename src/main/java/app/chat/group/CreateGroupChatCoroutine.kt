package app.chat.group

import android.content.Intent
import app.auth.session.NativeBridge
import app.core.ServiceProvider
import crypto.app.legacy.chat.ChatObject.GroupChat
import crypto.app.legacy.service.BiocodedService

private suspend fun CreateGroupChatViewModel.createGroupChat(chatInfo: GroupChat, contacts: List<String>) {
    // When the service is enabled, BiocodedService creates the chat. Otherwise it is saved
    // directly.
    if (NativeBridge.baseBuildConfig.serviceEnabled) {
        context.startService(Intent("crypto.app.ACTION_CREATE_GROUP_CHAT",
            null, context, BiocodedService::class.java).apply {
            putExtra("forceGroupChat", true)
            putExtra("chatId", chatInfo.chatId)
            putExtra("chatName", chatInfo.title)
            // The copy to ArrayList lets the list travel as an extra.
            putExtra("contactsList", ArrayList(contacts))
        })
    }
    else {
        ServiceProvider.getChatUseCase().saveChat(chatInfo)
    }
    // The open event fires in both branches, without waiting for the service.
    openGroupChatEvents.setValue(CreateGroupChatViewModel.OpenGroupChatAction(chatInfo))
}

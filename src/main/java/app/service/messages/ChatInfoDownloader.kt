package app.service.messages

import app.chat.db.ChatEntity
import crypto.app.proto.GroupChatInfo

class ChatInfoDownloader(
    private val helper: ServiceMessageHelper,
    private val chat: ChatEntity,
    private val info: GroupChatInfo,
    private val mode: Int,
    private val extra: m1.h?
) {
    fun save() {
        // When extra is null, null is passed instead of extra.B().
        helper.storeProvider.getGroupChatInfoStore().saveFromProto(chat.chatId, info, mode, extra?.B())
    }
}

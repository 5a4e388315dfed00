package app.service.messages

import app.chat.message.ChatFailureMessage
import app.chat.message.DocumentMessage
import app.chat.message.ExpiringMessage
import app.chat.message.ForwardedVideoMessage
import app.chat.message.ImageMessage
import app.chat.message.IndexedMessage
import app.chat.message.PendingVideoMessage
import app.chat.message.StickerMessage
import app.chat.message.TextMessage
import app.chat.message.VideoMessage
import app.chat.message2.FileTransferMessage
import app.chat.message2.GroupEventMessage
import app.chat.message2.ImageMessage2
import app.chat.message2.LinkMessage
import app.chat.message2.LocationMessage
import app.chat.message2.LocationMessage2
import app.chat.message2.VoiceMessage
import app.chat.message2.WarningMessage
import crypto.app.legacy.data.message.Message

/**
 * The stored message for a received one in chat [chatId], by the kind the drain parsed it as: each
 * stored class has the constructor for its received kind. Subclasses are matched before their
 * parents (a failure is a text, pending and forwarded videos are videos). Null for other kinds.
 */
fun receivedMessageOf(message: ExpiringMessage, chatId: String): Message? = when (message) {
    is ChatFailureMessage -> WarningMessage(message, chatId)
    is TextMessage -> LinkMessage(message, chatId)
    is IndexedMessage -> GroupEventMessage(message, chatId)
    is ImageMessage -> LocationMessage(message, chatId)
    is StickerMessage -> LocationMessage2(message, chatId)
    is PendingVideoMessage -> ImageMessage2(message, chatId)
    is ForwardedVideoMessage -> VoiceMessage(message, chatId)
    is VideoMessage -> app.chat.message2.ImageMessage(message, chatId)
    is DocumentMessage -> FileTransferMessage(message, chatId)
    else -> null
}

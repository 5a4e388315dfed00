package app.legacy.axol

import android.os.Bundle
import app.chat.db.ChatEntity
import app.chat.message.ExpiringMessage
import app.chat.message.MediaMessage
import app.chat.message.ReportMessage
import app.chat.message.StoredMessage
import app.chatroom.ChatRoomUseCase
import app.chatroom.MessageSentCoroutine
import app.chatroom.RmkDoneSender
import app.core.ServiceProvider
import app.service.messages.ParseMessageJob
import app.service.messages.ReportedMessageProcessor
import app.service.messages.SecureChannelChangedJob
import app.service.messages.ServiceMessageHelper
import app.service.messages.axolMessageSent
import crypto.app.legacy.data.message.Message
import kotlin.jvm.internal.Ref
import crypto.app.legacy.service.BiocodedService

/** The service's message repository, as the sync helper names it: its message controller. */
val BiocodedService.messageRepo: ServiceMessageHelper get() = messageController

/** Broadcasts go out through the controller's hub. */
val ServiceMessageHelper.broadcastHelper: ServiceMessageHelper.Hub get() = messageHub

fun ServiceMessageHelper.Hub.sendBroadcast(action: String, data: Bundle?) = send(action, data)

/** A finished send: the send store and the message's callback are settled by NotifySendComplete. */
suspend fun ServiceMessageHelper.enqueue(message: StoredMessage, isSent: Boolean, isError: Boolean) =
    AxolHelper.NotifySendComplete(service.axolHelper, message, isSent, isError)()

/** The chat state is kept by the message controller too. */
val BiocodedService.chatStateUpdater: ServiceMessageHelper get() = messageController

/** After the group's chat info changed: the chat's state is worked out anew, stored and published. */
suspend fun ServiceMessageHelper.updateChatState(chatId: String) {
    getChat(chatId)?.let { syncChatState(it) }
}

/** A chat message's send finished (sent or failed): axolMessageSent settles it. */
suspend fun ServiceMessageHelper.sendMessage(message: StoredMessage, isSent: Boolean) = axolMessageSent(this, message, isSent)

/** The secure channels of [biocodedId] changed: a warning goes into chat [chatId]. */
suspend fun ServiceMessageHelper.onChannelChanged(chatId: String, biocodedId: String) =
    SecureChannelChangedJob(this, chatId, biocodedId).run()

suspend fun ServiceMessageHelper.handleFileMeta(message: MediaMessage) = ParseMessageJob(this, message).run()

/** Reports on messages of a chat this device holds are applied to it. */
suspend fun ServiceMessageHelper.handleReport(report: ReportMessage) {
    val chat = getChat(report.groupId) ?: return
    ReportedMessageProcessor(this, report, Ref.ObjectRef<ChatEntity>().apply { element = chat }).process()
}

/** A room's key message went out to [userIds]: their missing keys count as resolved. */
suspend fun ChatRoomUseCase.notifyGroupSent(chatId: String, userIds: Array<String>?) = resolveMissingKeys(chatId, userIds)

/** A key message carrying the request's data went out: the specs stored under that data are resolved. */
suspend fun ChatRoomUseCase.notifyGroupBytesSent(chatId: String, dataId: ByteArray?) = resolveMissingSpecs(chatId, dataId)

/** A chat room message's send finished: its state in the room's thread is updated. */
suspend fun app.chat.db.ChatRepository.sendRoomMessage(isSent: Boolean, message: StoredMessage) =
    MessageSentCoroutine(ServiceProvider.getChatRoomUseCase(), message, isSent).messageSent()

/** A room key message's send finished: a sent key is saved, else the room's exchange is reset. */
suspend fun app.chat.db.ChatRepository.sendGroupMessage(isSent: Boolean, keyBytes: ByteArray?, roomId: String) =
    RmkDoneSender(ServiceProvider.getChatRoomUseCase(), isSent, keyBytes, roomId).sendRmkDone()

/** A received chat message is parsed and stored as ParseFailedMessage's are: by loadMessage. */
suspend fun ServiceMessageHelper.parse(message: ExpiringMessage): Message? = loadMessage(message)

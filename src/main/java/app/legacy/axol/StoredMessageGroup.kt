package app.legacy.axol

import app.chat.message.StoredMessage

// The queued message's fields under the names the send path reads. Its senders pass (recipients,
// message id, chat id, message, notification type, callback type, store type, kind); MessageSendStore
// keeps messageId as group_id, roomId as content_id, flags as notify and state as retry_type.

/** The chat (group) the message goes to. */
val StoredMessage.mGroupId: String get() = messageId

/** What is done once the send ended (AxolHelper.axolSendNotifyCallback): 1 a chat message, 6 a chat room message. */
val StoredMessage.type: Int get() = flags

/** Non-zero: the message is kept in the send store and retried (1 once, 2 up to four times). */
val StoredMessage.mStoreType: Int get() = state

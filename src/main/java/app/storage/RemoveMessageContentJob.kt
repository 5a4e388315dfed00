package app.storage

import crypto.app.legacy.data.message.Message

class RemoveMessageContentJob(
  private val repository: StorageUseCase,
  private val message: Message,
) {
  /**
   * Deletion is keyed by chat id and message id together, taken from the legacy message.
   */
  suspend fun removeMessageContentLegacy() {
    val chatId = message.mChatId
    val messageId = message.mMessageId
    repository.deleteContent(chatId, messageId)
  }
}

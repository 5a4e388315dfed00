/*
 * Deletes one legacy message's stored content by handing its chat id and message id to the storage
 * repository.
 */
package app.storage

import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RemoveMessageContentJob(
  private val repository: StorageUseCase,
  private val message: Message,
) : suspend (CoroutineScope) -> Unit {
  /** The form Java callers launch: the trailing completion is always null. */
  constructor(repository: StorageUseCase, message: Message, completion: Continuation<*>?) : this(repository, message)

  /**
   * Lets the job be launched as a coroutine block; the scope is not used.
   */
  override suspend fun invoke(scope: CoroutineScope) = removeMessageContentLegacy()

  suspend fun removeMessageContentLegacy() {
    val chatId = message.mChatId
    val messageId = message.mMessageId
    repository.deleteContent(chatId, messageId)
  }
}

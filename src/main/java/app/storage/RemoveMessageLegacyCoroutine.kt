package app.storage

import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launchable form of [removeMessageLegacy]: deletes the message's stored file and its row.
 */
class RemoveMessageLegacyCoroutine(
  private val storageUseCase: StorageUseCase,
  private val message: Message,
  completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = storageUseCase.removeMessageLegacy(message)
}

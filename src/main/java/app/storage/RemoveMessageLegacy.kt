/*
 * Deletes the stored file and row for one legacy message.
 */
package app.storage

import crypto.app.legacy.data.message.Message

suspend fun StorageUseCase.removeMessageLegacy(message: Message) {
    deleteFileAndRow(message.mChatId, message.mMessageId)
}

/*
 * Deletes the file and row for each id; a null list does nothing.
 */
package app.storage

suspend fun StorageUseCase.removeMessageIdsLegacy(chatId: String, messageIds: List<String>?) {
    messageIds?.forEach { messageId ->
        deleteFileAndRow(chatId, messageId)
    }
}

package app.storage.entity;

import app.settings.CoroutineUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

public final class StorageRepository {
    /**
     * Runs the message lookup through runInContext on q0.b_4, with a null completion.
     */
    public final Object getStorageDataByMessageId(String chatId, String messageId, Continuation<? super StorageEntity> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new GetStorageDataByMessageIdContinuation(chatId, messageId, null), continuation);
    }
}

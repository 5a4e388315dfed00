package app.storage.entity;

import app.settings.CoroutineUtils;
import kotlin.coroutines.Continuation;
import app.coroutines.q0;

public final class StorageRepository {
    /**
     * Runs the message lookup through runInContext on q0.b_4, with a null completion.
     */
    public final Object getStorageDataByMessageId(String chatId, String messageId, Continuation<? super StorageEntity> continuation) {
        return CoroutineUtils.runInContext(q0.b_4, new GetStorageDataByMessageIdContinuation(chatId, messageId, null), continuation);
    }
}

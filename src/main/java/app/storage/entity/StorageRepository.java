/*
 * Gives the rest of the app suspending entry points to storage. Each public method builds a task
 * object that captures its arguments with a null completion. It then passes that object, with the
 * caller's Continuation, to CoroutineUtils.runInContext on Dispatchers.getIO(), so the DAO work
 * runs on the IO dispatcher. The class holds no state; every call creates a new task object. The
 * Object return and trailing Continuation parameter follow the Kotlin suspend-function calling
 * convention, so Java callers supply the continuation themselves.
 */
package app.storage.entity;

import app.chat.message2.ImageInfo;
import app.chat.message2.LocationMessage;
import app.chat.message2.LocationMessage2;
import app.settings.CoroutineUtils;
import crypto.app.legacy.data.message.FileMessage;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

public final class StorageRepository {
    /**
     * The result is the row for this chat and message as the DAO returns it, delivered through
     * continuation.
     */
    public final Object getStorageDataByMessageId(String chatId, String messageId, Continuation<? super StorageEntity> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new GetStorageDataByMessageIdContinuation(chatId, messageId, null), continuation);
    }

    /**
     * Subtype decides the thumbnail and extra blobs, and an empty upload id falls back to the
     * message text.
     */
    public final Object addFileMessage(FileMessage message, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new AddFileMessageContinuation(message, null), continuation);
    }

    /**
     * Takes a LocationMessage, which is stored without an upload id and with its accuracy in the
     * extra blob.
     */
    public final Object addGenericMessage(LocationMessage message, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new AddGenericMessageContinuation(message, null), continuation);
    }

    /**
     * Takes a LocationMessage2, which is stored like addGenericMessage but with no extra blob.
     */
    public final Object addHeaderMessage(LocationMessage2 message, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new AddHeaderMessageContinuation(message, null), continuation);
    }

    public final Object countUploadId(String uploadId, Continuation<? super Integer> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new CountUploadIdContinuation(uploadId, null), continuation);
    }

    public final Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new DeleteAllContinuation(null), continuation);
    }

    public final Object deleteMessage(String chatId, String messageId, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new DeleteMessageContinuation(chatId, messageId, null), continuation);
    }

    /**
     * Completes with 4 when the DAO has no status for fileId.
     */
    public final Object getFileStatus(String fileId, Continuation<? super Integer> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new GetFileStatusContinuation(fileId, null), continuation);
    }

    /**
     * May complete with null, passed through from the DAO.
     */
    public final Object getMessageId(String uploadId, Continuation<? super String> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new GetMessageIdContinuation(uploadId, null), continuation);
    }

    /** A null or empty query lists all attachments of the chat. */
    public final Object getStorageAttachments(String query, String chatId, Continuation<? super List<? extends StorageEntity>> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new GetStorageAttachmentsContinuation(query, chatId, null), continuation);
    }

    public final Object getStorageDataByChatId(String chatId, Continuation<? super List<? extends StorageEntity>> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new GetStorageDataByChatIdContinuation(chatId, null), continuation);
    }

    /**
     * A null or empty query lists up to count rows of the chat's media of mediaType; otherwise the
     * query is matched as %query%.
     */
    public final Object getStorageMedia(String query, String chatId, int mediaType, int count, Continuation<? super List<? extends StorageEntity>> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new GetStorageMediaContinuation(query, chatId, mediaType, count, null), continuation);
    }

    /**
     * The arguments go straight to RenameFileTask in the order (chatId, messageId, fileName).
     */
    public final Object toRenameFile(String chatId, String messageId, String fileName, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new RenameFileTask(chatId, messageId, fileName, null), continuation);
    }

    /**
     * Both chunk counts go unchanged to UpdateFenleRixChunksTask together with fileId.
     */
    public final Object updateFenleRixChunks(String fileId, int realChunks, int softChunks, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new UpdateFenleRixChunksTask(fileId, realChunks, softChunks, null), continuation);
    }

    public final Object updateFileMetaDuration(String fileId, int duration, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new UpdateFileMetaDurationTask(fileId, duration, null), continuation);
    }

    /**
     * Passes the ImageInfo object itself rather than bytes.
     */
    public final Object updateFileMetaThumbnailData(String fileId, ImageInfo thumbnail, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new UpdateFileThumbnailTask(fileId, thumbnail, null), continuation);
    }

    public final Object updateLocationStop(String fileId, String stopId, Continuation<? super Unit> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new UpdateLocationStopTask(fileId, stopId, null), continuation);
    }

    /**
     * Unlike the other update methods, it completes with an Integer, the value UpdateStateTask
     * produces.
     */
    public final Object updateState(String fileId, int state, Continuation<? super Integer> continuation) {
        return CoroutineUtils.runInContext(Dispatchers.getIO(), new UpdateStateTask(fileId, state, null), continuation);
    }
}

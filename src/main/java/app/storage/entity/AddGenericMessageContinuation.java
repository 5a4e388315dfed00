/*
 * Stores a LocationMessage as a StorageEntity row with no upload id, an empty file name and size
 * 0, using the screenshot key and hash and the thumbnail's path. The thumbnail, when present, sets
 * the path type and is also serialized into the thumbnail blob, while the accuracy is packed into
 * the extra-data blob. StorageRepository.addGenericMessage runs it on the IO dispatcher, and
 * create and invoke copy the captured message into a fresh instance per run.
 */
package app.storage.entity;

import app.auth.session.TimeSync;
import app.chat.message2.ImageInfo;
import app.chat.message2.LocationMessage;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okio.ByteString;

import java.nio.ByteBuffer;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$addOrUpdate$4", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class AddGenericMessageContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LocationMessage message;
    public CoroutineScope scope;

    public AddGenericMessageContinuation(LocationMessage locationMessage, Continuation completion) {
        super(2, completion);
        this.message = locationMessage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        AddGenericMessageContinuation addGenericMessageContinuation = new AddGenericMessageContinuation(this.message, completion);
        addGenericMessageContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) addGenericMessageContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        AddGenericMessageContinuation addGenericMessageContinuation = new AddGenericMessageContinuation(this.message, completion);
        addGenericMessageContinuation.scope = coroutineScope;
        return addGenericMessageContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte[] thumbnailData;
        CoroutineUtils.throwOnFailure(obj);
        StorageDao storageDao = ServiceProvider.getCryptoDaoB();
        LocationMessage locationMessage = this.message;
        String messageId = locationMessage.mMessageId;
        String chatId = locationMessage.mChatId;
        int type = locationMessage.mType;
        byte[] key = locationMessage.screenshotKey;
        String hash = locationMessage.screenshotHash;
        ImageInfo imageInfo = locationMessage.thumbnail;
        String storagePath = imageInfo != null ? imageInfo.path : null;
        // Path type is 0 when there is no thumbnail, and the path is then null too; a shared
        // thumbnail gives 4 and an unshared one gives 3.
        int pathType = 0;
        if (imageInfo != null) {
            if (imageInfo.shared) {
                pathType = 4;
            } else {
                pathType = 3;
            }
        }
        long currentEpoch = TimeSync.currentEpoch();
        // The thumbnail blob is the UTF-8 bytes of the ImageInfo's toString text, or null when
        // there is no thumbnail.
        ImageInfo thumbnail = locationMessage.thumbnail;
        if (thumbnail != null) {
            ByteString.Companion byteCodecs = ByteString.Companion;
            String thumbnailText = thumbnail.toString();
            thumbnailData = byteCodecs.encodeUtf8(thumbnailText).toByteArray();
        } else {
            thumbnailData = null;
        }
        // Accuracy is stored on every run, even when it is 0, as 4 big-endian bytes; an accuracy
        // of 25 becomes 00 00 00 19.
        byte[] array = ByteBuffer.allocate(4).putInt(locationMessage.accuracy).array();
        // Unlike file messages, the upload id is null, the file name is empty and the size is 0L;
        // the ninth argument is 0 and the last three are null.
        storageDao.insert(new StorageEntity(null, messageId, chatId, type, "", 0L, key, hash, 0, storagePath, pathType, currentEpoch, thumbnailData, array, null, null, null));
        return Unit.INSTANCE;
    }
}

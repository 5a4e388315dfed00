/*
 * Stores a LocationMessage2 as a StorageEntity row in the same shape as the LocationMessage
 * insert. The row has a null upload id, an empty file name, zero size, the message's own key and
 * hash, and a path and path type taken from its thumbnail. StorageRepository.addHeaderMessage
 * schedules it on the IO dispatcher, and each create or invoke call builds a new instance that
 * reuses the captured message with its own scope and completion.
 */
package app.storage.entity;

import app.auth.session.TimeSync;
import app.chat.message2.ImageInfo;
import app.chat.message2.LocationMessage2;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okio.ByteString;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$addOrUpdate$6", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class AddHeaderMessageContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LocationMessage2 message;
    public CoroutineScope scope;

    public AddHeaderMessageContinuation(LocationMessage2 locationMessage2, Continuation completion) {
        super(2, completion);
        this.message = locationMessage2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        AddHeaderMessageContinuation addHeaderMessageContinuation = new AddHeaderMessageContinuation(this.message, completion);
        addHeaderMessageContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) addHeaderMessageContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        AddHeaderMessageContinuation addHeaderMessageContinuation = new AddHeaderMessageContinuation(this.message, completion);
        addHeaderMessageContinuation.scope = coroutineScope;
        return addHeaderMessageContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte[] thumbnailData;
        CoroutineUtils.throwOnFailure(obj);
        // The DAO is fetched from ServiceProvider on every run rather than held in a field.
        StorageDao storageDao = ServiceProvider.getCryptoDaoB();
        LocationMessage2 locationMessage2 = this.message;
        String messageId = locationMessage2.mMessageId;
        String chatId = locationMessage2.mChatId;
        int type = locationMessage2.mType;
        // Key and hash come from the message's key and hash fields, where the LocationMessage
        // insert uses its screenshot fields.
        byte[] key = locationMessage2.key;
        String hash = locationMessage2.hash;
        ImageInfo imageInfo = locationMessage2.thumbnail;
        String storagePath = imageInfo != null ? imageInfo.path : null;
        // No thumbnail gives path type 0 with a null path; a shared thumbnail gives 4 and an
        // unshared one gives 3.
        int pathType = 0;
        if (imageInfo != null) {
            if (imageInfo.shared) {
                pathType = 4;
            } else {
                pathType = 3;
            }
        }
        long currentEpoch = TimeSync.currentEpoch();
        ImageInfo thumbnail = locationMessage2.thumbnail;
        // The thumbnail blob is the UTF-8 bytes of the ImageInfo's toString text, or null.
        if (thumbnail != null) {
            ByteString.Companion byteCodecs = ByteString.Companion;
            String thumbnailText = thumbnail.toString();
            thumbnailData = byteCodecs.encodeUtf8(thumbnailText).toByteArray();
        } else {
            thumbnailData = null;
        }
        // Differs from the LocationMessage insert only in the null extra data.
        storageDao.insert(new StorageEntity(null, messageId, chatId, type, "", 0L, key, hash, 0, storagePath, pathType, currentEpoch, thumbnailData, null, null, null, null));
        return Unit.INSTANCE;
    }
}

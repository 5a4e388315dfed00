/*
 * Writes one StorageEntity row for a FileMessage when the coroutine body runs. It copies the
 * message's ids, file fields and key, stamps the row with TimeSync.currentEpoch(), and builds two
 * byte blobs whose content depends on the message's concrete subtype.
 * StorageRepository.addFileMessage builds an instance with a null completion and hands it to
 * CoroutineUtils.runInContext on the IO dispatcher. create and invoke then make fresh copies that
 * carry the same message with a real completion and scope before invokeSuspend does the insert.
 */
package app.storage.entity;

import crypto.app.legacy.data.message.FileMessage;

import app.auth.session.TimeSync;
import app.chat.message2.ImageInfo;
import app.chat.message2.ImageMessage;
import app.chat.message2.ImageMessage2;
import app.chat.message2.VoiceMessage;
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$addOrUpdate$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class AddFileMessageContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FileMessage message;
    public CoroutineScope scope;

    // Arity 2 matches the Function2 shape of scope plus continuation; completion is the
    // continuation that receives the Unit result.
    public AddFileMessageContinuation(FileMessage fileMessage, Continuation completion) {
        super(2, completion);
        this.message = fileMessage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // create builds a new instance from the same message and binds it to the scope passed as
        // obj; the double cast only adjusts the generic type.
        AddFileMessageContinuation addFileMessageContinuation = new AddFileMessageContinuation(this.message, completion);
        addFileMessageContinuation.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) addFileMessageContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // Runs the body at once on a new instance rather than on this one, so the captured message
        // is reused while scope and completion belong to this run; Unit.INSTANCE is the resume
        // value.
        AddFileMessageContinuation addFileMessageContinuation = new AddFileMessageContinuation(this.message, completion);
        addFileMessageContinuation.scope = coroutineScope;
        return addFileMessageContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte[] thumbnail;
        byte[] extraData;
        CoroutineUtils.throwOnFailure(obj);
        StorageDao storageDao = ServiceProvider.getCryptoDaoB();
        FileMessage fileMessage = this.message;
        String uploadId = fileMessage.mUploadId;
        // A null or empty upload id falls back to the UTF-8 text of mMessage; if that text is also
        // empty, the empty string is stored.
        if (uploadId == null || uploadId.length() == 0) {
            uploadId = fileMessage.mMessage.utf8();
        }
        String messageId = fileMessage.mMessageId;
        String chatId = fileMessage.mChatId;
        int type = fileMessage.mType;
        String fileName = fileMessage.mFileName;
        long fileSize = fileMessage.mFileSize;
        byte[] key = fileMessage.mKey;
        String hash = fileMessage.mHash;
        String storagePath = fileMessage.mStoragePath;
        int pathType = fileMessage.mPathType;
        long currentEpoch = TimeSync.currentEpoch();
        // Both image types store the UTF-8 bytes of their ImageInfo's toString text, ImageMessage
        // from imageFile and ImageMessage2 from thumbnail. A voice message stores its duration,
        // and any other type stores null. ImageMessage is tested first, so a message matching both
        // image types uses imageFile.
        if (fileMessage instanceof ImageMessage) {
            ImageInfo imageInfo = ((ImageMessage) fileMessage).imageFile;
            if (imageInfo != null) {
                ByteString.Companion byteCodecs = ByteString.Companion;
                String imageInfoText = imageInfo.toString();
                thumbnail = byteCodecs.encodeUtf8(imageInfoText).toByteArray();
            } else {
                thumbnail = null;
            }
        } else if (fileMessage instanceof ImageMessage2) {
            ImageInfo imageInfo = ((ImageMessage2) fileMessage).thumbnail;
            if (imageInfo != null) {
                ByteString.Companion byteCodecs = ByteString.Companion;
                String imageInfoText = imageInfo.toString();
                thumbnail = byteCodecs.encodeUtf8(imageInfoText).toByteArray();
            } else {
                thumbnail = null;
            }
        } else {
            if (fileMessage instanceof VoiceMessage) {
                // The duration is packed as 4 big-endian bytes, which is ByteBuffer's default
                // order, so 300 becomes 00 00 01 2C.
                thumbnail = ByteBuffer.allocate(4).putInt(((VoiceMessage) fileMessage).duration).array();
            } else {
                thumbnail = null;
            }
        }
        // Only ImageMessage2 gets extra data: its uploadState is packed the same 4-byte big-endian
        // way, so 2 becomes 00 00 00 02.
        if (fileMessage instanceof ImageMessage2) {
            extraData = ByteBuffer.allocate(4).putInt(((ImageMessage2) fileMessage).uploadState).array();
        } else {
            extraData = null;
        }
        // For file messages the ninth argument is always 0 and the last three are null. The insert
        // runs synchronously inside this IO-dispatched body, and any exception from the DAO
        // propagates out of invokeSuspend.
        storageDao.insert(new StorageEntity(uploadId, messageId, chatId, type, fileName, fileSize, key, hash, 0, storagePath, pathType, currentEpoch, thumbnail, extraData, null, null, null));
        return Unit.INSTANCE;
    }
}

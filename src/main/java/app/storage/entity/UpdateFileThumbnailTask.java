/*
 * Persists an ImageInfo for a file as text: the object's toString output is encoded as UTF-8 and
 * handed with the file id to the DAO's saveKey. create copies the id and the ImageInfo reference
 * into a new instance bound to the given continuation and scope. invokeSuspend runs that path on
 * resume and returns Unit, and invoke repeats the same path inline.
 */
package app.storage.entity;

import app.core.ServiceProvider;
import app.chat.message2.ImageInfo;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import okio.ByteString;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$updateFileMetaThumbnailData$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateFileThumbnailTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String fileId;
    public final ImageInfo thumbnail;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The field is read into a local before the arguments are cast; the later toString call
        // dereferences it, so a null thumbnail fails with NullPointerException before the DAO is
        // reached.
        ImageInfo thumbnail = this.thumbnail;
        completion.getContext();
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        StorageDao dao = ServiceProvider.getCryptoDaoB();
        ByteString.Companion companion = ByteString.Companion;
        String data = thumbnail.toString();
        Intrinsics.checkNotNullExpressionValue(data, "data.toString()");
        // saveKey receives whatever encodeUtf8(data).toByteArray() returns, not the raw string.
        dao.saveKey(fileId, companion.encodeUtf8(data).toByteArray());
        return unit;
    }

    public UpdateFileThumbnailTask(String fileId, ImageInfo thumbnail, Continuation completion) {
        super(2, completion);
        this.fileId = fileId;
        this.thumbnail = thumbnail;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateFileThumbnailTask task = new UpdateFileThumbnailTask(fileId, thumbnail, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked first, so no string is built and nothing is saved if it
        // throws.
        CoroutineUtils.throwOnFailure(result);
        StorageDao dao = ServiceProvider.getCryptoDaoB();
        ByteString.Companion companion = ByteString.Companion;
        // Whatever text ImageInfo.toString produces is what ends up stored, so changing that
        // method changes the saved bytes; the check that follows asserts the string is non-null
        // before it is encoded.
        String data = thumbnail.toString();
        Intrinsics.checkNotNullExpressionValue(data, "data.toString()");
        dao.saveKey(fileId, companion.encodeUtf8(data).toByteArray());
        return Unit.INSTANCE;
    }
}

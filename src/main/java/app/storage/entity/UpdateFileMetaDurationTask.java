/*
 * Saves a file's duration as a fixed-size binary value: the int is written into a four-byte
 * ByteBuffer, and the resulting array goes to the DAO's saveThumbnail under the file id. create
 * clones the id and duration into a new instance bound to the supplied continuation and scope.
 * invokeSuspend writes on resume and ends with Unit, and invoke performs the same write without
 * going through either.
 */
package app.storage.entity;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.nio.ByteBuffer;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$updateFileMetaDuration$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateFileMetaDurationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String fileId;
    public final int duration;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        StorageDao dao = ServiceProvider.getCryptoDaoB();
        byte[] bytes = ByteBuffer.allocate(4).putInt(duration).array();
        Intrinsics.checkNotNullExpressionValue(bytes, "ByteBuffer.allocate(4).putInt(duration).array()");
        dao.saveThumbnail(fileId, bytes);
        return unit;
    }

    // duration is a primitive int, so it has no null case; fileId is kept exactly as given.
    public UpdateFileMetaDurationTask(String fileId, int duration, Continuation completion) {
        super(2, completion);
        this.fileId = fileId;
        this.duration = duration;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateFileMetaDurationTask task = new UpdateFileMetaDurationTask(fileId, duration, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked before the DAO is fetched, so a throw here means no write
        // happens.
        CoroutineUtils.throwOnFailure(result);
        StorageDao dao = ServiceProvider.getCryptoDaoB();
        // ByteBuffer defaults to big-endian, so a duration of 90 becomes bytes 00 00 00 5A and -1
        // becomes FF FF FF FF; every value takes exactly four bytes, and a reader must decode with
        // the same byte order.
        byte[] bytes = ByteBuffer.allocate(4).putInt(duration).array();
        Intrinsics.checkNotNullExpressionValue(bytes, "ByteBuffer.allocate(4).putInt(duration).array()");
        dao.saveThumbnail(fileId, bytes);
        return Unit.INSTANCE;
    }
}

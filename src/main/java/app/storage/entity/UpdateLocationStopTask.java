/*
 * Marks a stop on a file by writing the int 1 as four bytes through the DAO's saveData, keyed by
 * both the file id and the stop id. create copies the two ids into a new instance bound to the
 * given continuation and scope. invokeSuspend performs the write on resume and returns Unit, and
 * invoke does the same write directly.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$updateLocationStop$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateLocationStopTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String fileId;
    public final String stopId;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        StorageDao dao = ServiceProvider.getCryptoDaoB();
        byte[] bytes = ByteBuffer.allocate(4).putInt(1).array();
        Intrinsics.checkNotNullExpressionValue(bytes, "ByteBuffer.allocate(4).putInt(1).array()");
        dao.saveData(fileId, stopId, bytes);
        return unit;
    }

    // Both ids are stored as given, and every run of this task writes under that same fileId and
    // stopId pair.
    public UpdateLocationStopTask(String fileId, String stopId, Continuation completion) {
        super(2, completion);
        this.fileId = fileId;
        this.stopId = stopId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateLocationStopTask task = new UpdateLocationStopTask(fileId, stopId, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked before the DAO is fetched, so a throw here skips the write.
        CoroutineUtils.throwOnFailure(result);
        StorageDao dao = ServiceProvider.getCryptoDaoB();
        // The stored value is the constant 1 whatever the input; ByteBuffer's big-endian default
        // makes it 00 00 00 01, and a size of 4 fits putInt exactly, so no byte is left unwritten.
        byte[] bytes = ByteBuffer.allocate(4).putInt(1).array();
        Intrinsics.checkNotNullExpressionValue(bytes, "ByteBuffer.allocate(4).putInt(1).array()");
        dao.saveData(fileId, stopId, bytes);
        return Unit.INSTANCE;
    }
}

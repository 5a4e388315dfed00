/*
 * Stores two chunk counts for a file as text: it joins realChunks and softChunks with a slash,
 * encodes the string as UTF-8 through okio ByteString, and passes the bytes with the file id to
 * the DAO's saveHash. create copies the id and both counts into a new instance tied to the given
 * continuation and scope. invokeSuspend performs the save on resume and returns Unit, and invoke
 * does the same save directly.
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
import okio.ByteString;

@DebugMetadata(c = "crypto.app.legacy.database.room.storage.StorageRepository$updateFenleRixChunks$2", f = "StorageRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateFenleRixChunksTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String fileId;
    public final int realChunks;
    public final int softChunks;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        ServiceProvider.getCryptoDaoB().saveHash(fileId, ByteString.encodeUtf8(realChunks + "/" + softChunks).toByteArray());
        return unit;
    }

    public UpdateFenleRixChunksTask(String fileId, int realChunks, int softChunks, Continuation completion) {
        super(2, completion);
        this.fileId = fileId;
        this.realChunks = realChunks;
        this.softChunks = softChunks;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateFenleRixChunksTask task = new UpdateFenleRixChunksTask(fileId, realChunks, softChunks, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is checked before the save, so a throw here leaves the stored bytes
        // unchanged.
        CoroutineUtils.throwOnFailure(result);
        // Example: realChunks 12 and softChunks 40 give the string "12/40", stored as five UTF-8
        // bytes; a negative count keeps its minus sign, as in "-1/3", so the byte length varies
        // with the digits.
        ServiceProvider.getCryptoDaoB().saveHash(fileId, ByteString.encodeUtf8(realChunks + "/" + softChunks).toByteArray());
        return Unit.INSTANCE;
    }
}

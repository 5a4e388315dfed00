/*
 * Inserts a list of channel records and reports whether anything was written, for
 * ChannelRepository.saveHandshakes. The list is captured at construction and copied by reference
 * by create into an instance tied to a continuation. invokeSuspend returns false for an empty list
 * without touching the DAO, and otherwise calls insertChannels once and returns true. A failing
 * insert throws rather than producing false.
 */
package app.channel.store;

import java.util.List;

import app.settings.CoroutineUtils;
import app.core.ServiceProvider;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.channel.ChannelRepository$saveHandshakes$2", f = "ChannelRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveHandshakes extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    // Holds the channels to insert; it is shared by reference, not copied.
    public final List handshakes;

    public SaveHandshakes(List handshakes, Continuation completion) {
        super(2, completion);
        this.handshakes = handshakes;
    }

    // Direct entry point with the same empty-list rule as invokeSuspend.
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        SaveHandshakes saveHandshakes = new SaveHandshakes(handshakes, completion);
        saveHandshakes.scope = (CoroutineScope) receiver;
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        boolean saved = true;
        // Example: an empty list gives FALSE with no DAO call; three channels give one
        // insertChannels call with all three and then TRUE.
        if (handshakes.isEmpty()) {
            saved = false;
        } else {
            ServiceProvider.getCallDao().insertChannels(handshakes);
        }
        return Boolean.valueOf(saved);
    }

    // Binds a copy holding the same list to the completion and the receiver scope.
    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        SaveHandshakes saveHandshakes = new SaveHandshakes(handshakes, completion);
        saveHandshakes.scope = (CoroutineScope) receiver;
        return (Continuation<Unit>) (Continuation) saveHandshakes;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // CoroutineUtils.throwOnFailure is applied to the resume value before the list is
        // examined.
        CoroutineUtils.throwOnFailure(result);
        boolean saved = true;
        if (handshakes.isEmpty()) {
            saved = false;
        } else {
            ServiceProvider.getCallDao().insertChannels(handshakes);
        }
        // True only means insertChannels returned without throwing; this method does not check how
        // many rows it stored.
        return Boolean.valueOf(saved);
    }
}

/*
 * Moves a group chat call into CALL_CONNECTED as a suspend lambda run in a coroutine scope. invoke
 * builds a fresh instance bound to the given continuation and runs its body at once, returning
 * what the body returns, which is Unit. The body only raises the state. A call already at or past
 * CALL_CONNECTED in ConferenceState's ordering keeps its state.
 */
package app.conference;

import app.conference.data.ConferenceState;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "crypto.app.conference.GroupChatCall$callConnected$1",
        f = "GroupChatCall.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GroupChatCallConnectedLoop extends SuspendLambda implements Function2<Object, Object, Object> {

    // Filled from the first invoke argument, but the body does not read it.
    public CoroutineScope scope;
    public final GroupChatCall groupCall;
    @Override
    public final Object invoke(Object p1, Object p2) {
        Intrinsics.checkNotNullParameter(p2, "completion");
        GroupChatCallConnectedLoop v = new GroupChatCallConnectedLoop(groupCall, (Continuation)p2);
        v.scope = (CoroutineScope) p1;
        return v.invokeSuspend(Unit.INSTANCE);
    }

    public GroupChatCallConnectedLoop(GroupChatCall groupCall, Continuation p) {
        super(2, p);
        this.groupCall = groupCall;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        GroupChatCallConnectedLoop ret = new GroupChatCallConnectedLoop(groupCall, (Continuation)completion);
        ret.scope = (CoroutineScope) value;
        return (Continuation)ret;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // compareTo below zero means the current state orders before CALL_CONNECTED. Repeated runs
        // therefore leave the state unchanged once it has been reached or passed.
        if (this.groupCall.getState().compareTo(ConferenceState.CALL_CONNECTED) < 0) {
            this.groupCall.setState(ConferenceState.CALL_CONNECTED);
        }
        return Unit.INSTANCE;
    }
}

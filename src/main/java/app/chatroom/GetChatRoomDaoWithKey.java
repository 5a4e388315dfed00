/*
 * Opens the chat room database for one room id and key and returns its DAO, as a two-argument
 * coroutine body. create makes a fresh instance holding the same use case, room id and key for a
 * new completion and stores the scope it is given. invokeSuspend and invoke both run the lookup to
 * the end without suspending, so the DAO is the direct result.
 */
package app.chatroom;

import app.settings.CoroutineUtils;

import crypto.app.legacy.chatroom.database.ChatRoomDb;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "crypto.app.legacy.chatroom.ChatRoomUseCase$getChatRoomDaoWithKey$2",
        f = "ChatRoomUseCase.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GetChatRoomDaoWithKey extends SuspendLambda implements Function2<Object, Object, Object> {
    // Filled in by create from the value passed as the coroutine scope; the lookup never reads it.
    public CoroutineScope scope;
    public final ChatRoomUseCase useCase;
    public final String chatRoomId;
    public final byte[] key;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed on resume is rethrown here before the database is touched.
        CoroutineUtils.throwOnFailure(result);
        // The database is chosen by the use case's context, the room id and the key bytes
        // together.
        return ChatRoomDb.getInstance(this.useCase.getContext(),
                this.chatRoomId, key).getDao();
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call gets its own instance bound to the new completion; the captured id and key
        // array are shared, not copied.
        GetChatRoomDaoWithKey lambda = new GetChatRoomDaoWithKey(this.useCase, this.chatRoomId, this.key, completion);
        lambda.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completionObject) {
        Continuation completion = (Continuation) completionObject;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The context is read and discarded; only the null check on completion has an effect.
        completion.getContext();
        CoroutineUtils.throwOnFailure(Unit.INSTANCE);
        // Does the lookup directly, without going through create.
        return ChatRoomDb.getInstance(useCase.getContext(), chatRoomId, key).getDao();
    }

    public GetChatRoomDaoWithKey(ChatRoomUseCase useCase, String chatRoomId, byte[] key, Continuation completion) {
        // Arity 2: scope and completion.
        super(2, completion);
        this.useCase = useCase;
        this.chatRoomId = chatRoomId;
        this.key = key;
    }
}

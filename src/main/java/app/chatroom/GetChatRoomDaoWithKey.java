package app.chatroom;

import app.settings.CoroutineUtils;

import crypto.app.legacy.chatroom.database.ChatRoomDb;

import app.coroutines.g0;

@j1.p.l.a.e(
        c = "crypto.app.legacy.chatroom.ChatRoomUseCase$getChatRoomDaoWithKey$2",
        f = "ChatRoomUseCase.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GetChatRoomDaoWithKey extends j1.p.l.a.h implements j1.s.a.p {
    public g0 scope;
    public final ChatRepository useCase;
    public final String chatRoomId;
    public final byte[] key;

    @Override
    public final Object p(Object result) {
        CoroutineUtils.throwOnFailure(result);
        return ChatRoomDb.Companion.getDatabase(this.useCase.context,
                this.chatRoomId, key).getDao();
    }

    @Override
    public final j1.p.d<j1.m> b(Object value, j1.p.d<?> completion) {
        j1.s.b.k.g(completion, "completion");
        // Each start gets a fresh instance holding the same room id and the same key array
        // reference, so one instance can be launched repeatedly.
        GetChatRoomDaoWithKey lambda = new GetChatRoomDaoWithKey(this.useCase, this.chatRoomId, this.key, completion);
        lambda.scope = (g0) value;
        return (j1.p.d<j1.m>) (j1.p.d) lambda;
    }

    @Override
    public final Object l(Object value, Object completionObject) {
        j1.p.d completion = (j1.p.d) completionObject;
        j1.s.b.k.g(completion, "completion");
        ChatRepository useCase = this.useCase;
        String chatRoomId = this.chatRoomId;
        byte[] key = this.key;
        // Runs the same body as p directly, without first building a new instance through b.
        completion.e();
        CoroutineUtils.throwOnFailure(j1.m.a);
        return ChatRoomDb.Companion.getDatabase(useCase.context, chatRoomId, key).getDao();
    }

    public GetChatRoomDaoWithKey(ChatRepository useCase, String chatRoomId, byte[] key, j1.p.d completion) {
        // The 2 matches the two arguments, value and completion, taken by b and l.
        super(2, completion);
        this.useCase = useCase;
        this.chatRoomId = chatRoomId;
        this.key = key;
    }
}

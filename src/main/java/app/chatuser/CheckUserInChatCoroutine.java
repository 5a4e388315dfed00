/*
 * Checks, inside a coroutine, whether one contact is a member of one chat. The body asks the
 * member DAO for the pair and completes with true when a row exists, false otherwise. It has no
 * suspension point, so the lookup blocks the thread running the body.
 */
package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$checkIfUserInChat$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class CheckUserInChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;

    public final String contactId;
    public CoroutineScope coroutineScope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Continuation) obj2).getContext();
        // Runs the body directly on this instance with Unit as the resume value; create plays no
        // part on this path.
        return invokeSuspend(Unit.INSTANCE);
    }

    public CheckUserInChatCoroutine(String str, String str2, Continuation completion) {
        super(2, completion);
        this.chatId = str;
        this.contactId = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        CheckUserInChatCoroutine coroutine = new CheckUserInChatCoroutine(this.chatId, this.contactId, completion);
        coroutine.coroutineScope = (CoroutineScope) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // findContactInChat gives null when no row matches, so membership reduces to a non-null
        // check, and the boolean is boxed as the Object result.
        return ServiceProvider.getMemberDao().findContactInChat(this.chatId, this.contactId) != null;
    }
}

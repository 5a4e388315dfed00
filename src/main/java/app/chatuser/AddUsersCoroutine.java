/*
 * Inserts a list of contacts as members of one chat from inside a coroutine. The body asks the DAO
 * from ServiceProvider.getMemberDao() to store each contact under the captured chat id, then
 * completes with Unit. ChatUserRepository.addUsers builds one with a null completion and hands it,
 * with the IO dispatcher, to CoroutineUtils.runOnContext.
 */
package app.chatuser;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.chatuser.ChatUserRepository$addUsers$2", f = "ChatUserRepository.kt", l = {}, m = "invokeSuspend")
public final class AddUsersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;

    public final List contacts;
    public CoroutineScope coroutineScope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Continuation) obj2).getContext();
        // Runs the body directly on this instance with Unit as the resume value. The context read
        // just above is discarded, and create is not called on this path.
        return invokeSuspend(Unit.INSTANCE);
    }

    public AddUsersCoroutine(String str, List list, Continuation completion) {
        super(2, completion);
        this.chatId = str;
        this.contacts = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each run gets its own instance with the same chat id and list, linked to the given
        // completion, and keeps the scope it receives.
        AddUsersCoroutine coroutine = new AddUsersCoroutine(this.chatId, this.contacts, completion);
        coroutine.coroutineScope = (CoroutineScope) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // There is no suspension point, so the insert runs to completion within this one call on
        // whatever thread executes the body.
        ServiceProvider.getMemberDao().insertContacts(this.chatId, this.contacts);
        return Unit.INSTANCE;
    }
}

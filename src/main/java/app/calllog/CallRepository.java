package app.calllog;

import f.a.d.conference.model.ConferenceCallLog;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;

public final class CallRepository {

    /**
     * A COROUTINE_SUSPENDED marker is passed up so the caller suspends. Any other result is
     * dropped and Unit is returned.
     */
    public final Object addOrIgnore(ConferenceCallLog conferenceCallLog, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new AddOrIgnoreAction(conferenceCallLog, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Same pattern as addOrIgnore, for a caller rename.
     */
    public final Object contactRenamed(String callerId, String callerName, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new ContactRenamedAction(callerId, callerName, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}

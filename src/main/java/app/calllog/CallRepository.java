/*
 * Exposes the call log store as suspend operations. Each one except getAll wraps a matching action
 * object and runs it through CoroutineUtils.withContext with Dispatchers.IO, and each action's
 * invokeSuspend makes one call on the DAO from ServiceProvider.getGroupDao. getAll hands back the
 * DAO's PagingSource directly, without a dispatcher switch.
 */
package app.calllog;

import app.conference.model.ConferenceCallLog;
import app.calllog2.CallLogEntity;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import androidx.paging.PagingSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Dispatchers;

public final class CallRepository {

    public final Object addOrIgnore(ConferenceCallLog conferenceCallLog, Continuation<? super Unit> completion) {
        // The action built with a null completion serves as a template, and create makes the
        // running copy. On suspension the COROUTINE_SUSPENDED marker is returned so the caller
        // suspends too; otherwise the result is dropped and Unit is returned.
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new AddOrIgnoreAction(conferenceCallLog, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object contactRenamed(String callerId, String callerName, Continuation<? super Unit> completion) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new ContactRenamedAction(callerId, callerName, null), completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object clearOldStreamData(Continuation<? super Unit> completion) {
        // These methods return withContext's value unchanged, whether it is the marker or the
        // result.
        return CoroutineUtils.withContext(Dispatchers.getIO(), new ClearOldStreamDataAction(null), completion);
    }

    public final Object deleteByIds(List<String> callIds, Continuation<? super Unit> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new DeleteByIdAction(callIds, null), completion);
    }

    public final Object get(String callId, Continuation<? super CallLogEntity> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetCallAction(callId, null), completion);
    }

    public final Object getWith(String callerId, int limit, Continuation<? super List<CallLogEntity>> completion) {
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetCallsWithAction(callerId, limit, null), completion);
    }

    /** Every call, for the call log's pager. */
    public final PagingSource<Integer, CallLogEntity> getAll() {
        return ServiceProvider.getGroupDao().getAll();
    }
}

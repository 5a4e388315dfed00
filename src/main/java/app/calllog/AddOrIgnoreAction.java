/*
 * Writes one conference call log to the store as a new row. CallRepository.addOrIgnore runs it
 * under the IO dispatcher, and create binds a fresh copy to the scope it is given. invokeSuspend
 * then copies the model's id, users, name, times, type and report into a CallLogEntity and hands
 * that entity to the DAO's insertIgnore.
 */
package app.calllog;

import app.core.ServiceProvider;
import app.conference.model.ConferenceCallLog;
import app.calllog2.CallDao;
import app.calllog2.CallLogEntity;
import crypto.app.proto.ConferenceCallReport;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.calllog.CallRepository$addOrIgnore$2", f = "CallRepository.kt", l = {}, m = "invokeSuspend")
public final class AddOrIgnoreAction extends SuspendLambda implements Function2<Object, Object, Object> {

    // The model is captured at construction, and create passes the same reference to each copy, so
    // its fields are read only when invokeSuspend runs.
    public final ConferenceCallLog $callLogModel;
    public CoroutineScope scope;

    public AddOrIgnoreAction(ConferenceCallLog conferenceCallLog, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);
        this.$callLogModel = conferenceCallLog;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        AddOrIgnoreAction addOrIgnoreAction = new AddOrIgnoreAction(this.$callLogModel, completion);
        addOrIgnoreAction.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) addOrIgnoreAction;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AddOrIgnoreAction) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        CallDao callDao = ServiceProvider.getGroupDao();
        ConferenceCallLog conferenceCallLog = this.$callLogModel;
        String conferenceId = conferenceCallLog.conferenceId;
        String conferenceUsers = conferenceCallLog.conferenceUsers;
        String conferenceName = conferenceCallLog.conferenceName;
        Integer startEpoch = conferenceCallLog.startEpoch;
        Integer duration = conferenceCallLog.duration;
        Integer hangupEpoch = conferenceCallLog.hangupEpoch;
        Integer type = conferenceCallLog.type;
        ConferenceCallReport conferenceCallReport = conferenceCallLog.callReport;
        // The call report is stored as bytes encoded by its proto ADAPTER, or as null when the
        // model has none. The other fields are copied unchanged, nulls included.
        callDao.insertIgnore(new CallLogEntity(0, conferenceId, conferenceUsers, conferenceName, startEpoch, duration, hangupEpoch, type, conferenceCallReport != null ? ConferenceCallReport.ADAPTER.encode(conferenceCallReport) : null));
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that asks ConferenceCallService to stop incoming video by starting it with the
 * action and boolean extra "turnIncomingVideo" set to false. It keeps the view model, whose
 * appContext sends the Intent. create builds a fresh instance bound to a new continuation and
 * records the launching scope. invokeSuspend sends the request and completes with Unit, and invoke
 * performs the same send directly without going through create.
 */
package app.conference.call;

import android.content.Context;
import android.content.Intent;

import app.settings.CoroutineUtils;
import crypto.app.conference.ConferenceCallService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.conference.call.ConferenceViewModel$disableCameraStreams$1", f = "ConferenceViewModel.kt", l = {}, m = "invokeSuspend")
public final class DisableCameraStreamsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; the body never reads it.
    public CoroutineScope scope;
    public final ConferenceViewModel viewModel;

    public DisableCameraStreamsAction(ConferenceViewModel conferenceViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = conferenceViewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConferenceViewModel conferenceViewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        Context context = conferenceViewModel.appContext;
        Intent intent = new Intent("turnIncomingVideo", null, context, ConferenceCallService.class);
        // The extra key repeats the action string and always carries false, so this action can
        // only turn incoming video off, never back on.
        intent.putExtra("turnIncomingVideo", false);
        context.startService(intent);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Checks the resumed result before the service is started.
        CoroutineUtils.throwOnFailure(result);
        ConferenceViewModel conferenceViewModel = this.viewModel;
        Context context = conferenceViewModel.appContext;
        Intent intent = new Intent("turnIncomingVideo", null, context, ConferenceCallService.class);
        intent.putExtra("turnIncomingVideo", false);
        context.startService(intent);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // Each launch gets its own instance, so the continuation and scope are not shared between
        // runs.
        DisableCameraStreamsAction disableCameraStreamsAction = new DisableCameraStreamsAction(this.viewModel, completion);
        disableCameraStreamsAction.scope = (CoroutineScope) value;
        return disableCameraStreamsAction;
    }
}

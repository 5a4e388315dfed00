/*
 * Returns the keyText of the "pin" settings row, or null when the row is absent, by a synchronous
 * DAO read inside invokeSuspend. create yields a fresh instance bound to the given scope and
 * completion. invoke runs that instance immediately with Unit as the resumption value.
 */
package app.settings2;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$getPin$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class GetPin extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public CoroutineScope scope;

    public GetPin(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetPin instance = new GetPin(completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super String> completion) {
        return ((GetPin) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        SettingsEntity entity = ServiceProvider.getCryptoDao().getSetting("pin");
        // A row that exists but has a null keyText also yields null, so a null result does not
        // tell the two cases apart.
        if (entity == null) {
            return null;
        }
        return entity.keyText;
    }
}

/*
 * Writes the given timeout as decimal text into the "pinTimeout" settings row, replacing any
 * earlier row, and GetPinTimeout reads it back. As in the other settings lambdas, create forwards
 * the captured value and invoke runs the write straight away.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$savePinTimeout$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SavePinTimeout extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    // Any int is accepted, but only non-negative values read back as stored. Storing 30 writes
    // "30" and reads back 30; storing -5 writes "-5", which GetPinTimeout reads back as -1.
    public final int timeout;

    public SavePinTimeout(int i, Continuation completion) {
        super(2, completion);
        this.timeout = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        SavePinTimeout instance = new SavePinTimeout(this.timeout, completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SavePinTimeout) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        ServiceProvider.getCryptoDao().insert(new SettingsEntity("pinTimeout", String.valueOf(this.timeout), null, null, null, null, null));
        return Unit.INSTANCE;
    }
}

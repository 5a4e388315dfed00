/*
 * Writes count + 1 to the "pinErrors" setting and returns the new value. The DAO insert uses
 * INSERT OR REPLACE, so this replaces any earlier row. The stored count is not read here; the
 * increment is based only on the argument, so two runs with the same count write the same result.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$increasePinErrors$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class IncreasePinErrors extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    // The current error count passed in by the caller. create copies it into each new instance.
    public final int count;
    public CoroutineScope scope;

    public IncreasePinErrors(int i, Continuation completion) {
        super(2, completion);
        this.count = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        IncreasePinErrors instance = new IncreasePinErrors(this.count, completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Integer> completion) {
        return ((IncreasePinErrors) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        // Example: count 2 stores "3" with every blob column null, and returns 3.
        ServiceProvider.getCryptoDao().insert(new SettingsEntity("pinErrors", String.valueOf(this.count + 1), null, null, null, null, null));
        return new Integer(this.count + 1);
    }
}

/*
 * Writes the given epoch integer as decimal text into the "pinCheckEpoch" setting, replacing any
 * earlier row, and GetLastPinCheck parses it back. create carries the epoch into each fresh
 * instance, and invoke runs invokeSuspend immediately. SettingsRepository.saveLastPinCheck runs it
 * on the IO dispatcher.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$saveLastPinCheck$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveLastPinCheck extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    // The value is stored as text, so a negative epoch such as -3 is written as "-3".
    // GetLastPinCheck's digits-only check reads that back as 0.
    public final int epoch;

    public SaveLastPinCheck(int i, Continuation completion) {
        super(2, completion);
        this.epoch = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        SaveLastPinCheck instance = new SaveLastPinCheck(this.epoch, completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SaveLastPinCheck) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        ServiceProvider.getCryptoDao().insert(new SettingsEntity("pinCheckEpoch", String.valueOf(this.epoch), null, null, null, null, null));
        return Unit.INSTANCE;
    }
}

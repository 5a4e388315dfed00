/*
 * Reads the "pinTimeout" setting that SavePinTimeout writes and returns it as an Integer, or -1
 * when nothing usable is stored. As in the other settings lambdas, create binds a fresh instance
 * to a scope and completion. invoke then runs invokeSuspend straight away with a blocking DAO
 * read.
 */
package app.settings2;

import android.text.TextUtils;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$getPinTimeout$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class GetPinTimeout extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    public CoroutineScope scope;

    public GetPinTimeout(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetPinTimeout instance = new GetPinTimeout(completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Integer> completion) {
        return ((GetPinTimeout) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        SettingsEntity pinTimeoutEntity = ServiceProvider.getCryptoDao().getSetting("pinTimeout");
        String pinTimeout = pinTimeoutEntity != null ? pinTimeoutEntity.keyText : null;
        // The fallback is -1, not the 0 used by the error-count and last-check readers, so a
        // stored "0" stays distinct from a missing row. A stored negative such as "-1" fails
        // isDigitsOnly and also maps to -1.
        return new Integer((pinTimeout == null || pinTimeout.length() == 0 || !TextUtils.isDigitsOnly(pinTimeout)) ? -1 : Integer.parseInt(pinTimeout));
    }
}

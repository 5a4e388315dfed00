/*
 * Reads the settings row stored under "identityKey" through the crypto DAO and wraps it in an
 * AxolIdKeys, or yields null when no such row exists. It runs as a coroutine body. create makes a
 * fresh instance bound to a scope and completion, invoke runs that instance's invokeSuspend at
 * once, and the lookup itself is a blocking DAO read. SettingsRepository.getIdentityKeys runs it
 * on the IO dispatcher.
 */
package app.settings2;

import crypto.app.legacy.data.axol.AxolIdKeys;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$getIdentityKeys$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class GetIdentityKeys extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super AxolIdKeys>, Object> {
    public CoroutineScope scope;

    public GetIdentityKeys(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetIdentityKeys instance = new GetIdentityKeys(completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super AxolIdKeys> completion) {
        return ((GetIdentityKeys) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        SettingsEntity settings = ServiceProvider.getCryptoDao().getSetting("identityKey");
        // A missing row gives null rather than an empty key set, so callers of this lambda must
        // handle null.
        if (settings != null) {
            return new AxolIdKeys(settings);
        }
        return null;
    }
}

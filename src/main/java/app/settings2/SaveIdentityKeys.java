/*
 * Stores an AxolIdKeys in the "identityKey" settings row. Its four key byte arrays go into the
 * first four blob columns, and keyText and the fifth blob stay null. The insert replaces any
 * earlier row with that key, and GetIdentityKeys reads the same row back. create hands the
 * captured keys to each new instance, and invoke runs it immediately.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$saveIdentityKeys$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveIdentityKeys extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AxolIdKeys keys;
    public CoroutineScope scope;

    public SaveIdentityKeys(AxolIdKeys axolIdKeys, Continuation completion) {
        super(2, completion);
        this.keys = axolIdKeys;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        SaveIdentityKeys instance = new SaveIdentityKeys(this.keys, completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SaveIdentityKeys) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        // The Ed25519 secret and public keys and the Curve25519 secret and public keys fill the
        // third to sixth constructor arguments. getSetting fills those same positions from
        // rawValue1 to rawValue4.
        ServiceProvider.getCryptoDao().insert(new SettingsEntity("identityKey", null, this.keys.mEd25519sk, this.keys.mEd25519pk, this.keys.mCurve25519sk, this.keys.mCurve25519pk, null));
        return Unit.INSTANCE;
    }
}

/*
 * Exposes the settings coroutine bodies as methods that take a Continuation. Each passes a fresh
 * lambda with a null completion to withContext on Dispatchers.getIO(), so the blocking DAO call
 * runs off the caller's thread. The Unit-returning methods pass COROUTINE_SUSPENDED straight
 * through so the caller suspends. Otherwise they discard the lambda's result and return
 * Unit.INSTANCE.
 */
package app.settings2;

import crypto.app.legacy.data.axol.AxolIdKeys;

import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.Dispatchers;

public final class SettingsRepository {
    public final Object getIdentityKeys(Continuation<? super AxolIdKeys> continuation) {
        // withContext's result is returned unchanged: either the suspension marker or the
        // AxolIdKeys, which may be null.
        return CoroutineUtils.withContext(Dispatchers.getIO(), new GetIdentityKeys(null), continuation);
    }

    public final Object resetPinErrors(Continuation<? super Unit> continuation) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new ResetPinErrors(null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object saveLastPinCheck(int i, Continuation<? super Unit> continuation) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new SaveLastPinCheck(i, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object saveIdentityKeys(AxolIdKeys keys, Continuation<? super Unit> continuation) {
        Object result = CoroutineUtils.withContext(Dispatchers.getIO(), new SaveIdentityKeys(keys, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}

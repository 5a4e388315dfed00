/*
 * Loads the stored "pinCheckEpoch" setting as an Integer. It falls back to 0 when the row is
 * missing, its text is null or empty, or the text is not digits only. As in the other settings
 * lambdas, invoke builds a fresh instance through create and runs invokeSuspend directly, and that
 * method does a blocking DAO read.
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

@DebugMetadata(c = "crypto.app.legacy.database.room.settings.SettingsRepository$getLastPinCheck$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class GetLastPinCheck extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    public CoroutineScope scope;

    public GetLastPinCheck(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        GetLastPinCheck instance = new GetLastPinCheck(completion);
        instance.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Integer> completion) {
        return ((GetLastPinCheck) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.throwOnFailure($result);
        SettingsEntity lastPinCheckEntity = ServiceProvider.getCryptoDao().getSetting("pinCheckEpoch");
        String lastPinCheck = lastPinCheckEntity != null ? lastPinCheckEntity.keyText : null;
        // TextUtils.isDigitsOnly rejects signs and spaces, so "-5" or " 7" yield 0. A digits-only
        // value beyond int range, such as "3000000000", still reaches parseInt and throws
        // NumberFormatException.
        return new Integer((lastPinCheck == null || lastPinCheck.length() == 0 || !TextUtils.isDigitsOnly(lastPinCheck)) ? 0 : Integer.parseInt(lastPinCheck));
    }
}

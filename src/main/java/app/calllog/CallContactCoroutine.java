/*
 * Coroutine body that places an outgoing call to one contact from a given activity. create()
 * copies the captured activity and contact into a fresh instance bound to the given scope, and
 * invoke() runs that fresh instance right away. invokeSuspend() first rethrows any failure passed
 * in as its argument. It then asks the contacts use case to start the call with the captured
 * activity and contact.
 */
package app.calllog;

import android.app.Activity;

import app.core.ServiceProvider;
import app.contact.CryptoContact;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "crypto.app.legacy.calllog.CallContactViewModel$callContact$1", f = "CallContactViewModel.kt", l = {}, m = "invokeSuspend")
public final class CallContactCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Activity $activity;
    public final CryptoContact $contact;
    // Scope the coroutine was created in; set by create() and not read by the body below.
    public CoroutineScope L$0;

    public CallContactCoroutine(Activity activity, CryptoContact cryptoContact, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$contact = cryptoContact;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        CallContactCoroutine callContactCoroutine = new CallContactCoroutine(this.$activity, this.$contact, completion);
        callContactCoroutine.L$0 = (CoroutineScope) obj;
        return callContactCoroutine;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((CallContactCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // The third argument is fixed to false for every call started here.
        ServiceProvider.getContactsUseCase().startCall(this.$activity, this.$contact, false);
        return Unit.INSTANCE;
    }
}

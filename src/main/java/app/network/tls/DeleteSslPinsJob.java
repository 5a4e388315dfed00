/*
 * Coroutine body that asks SSLPinning to delete the stored pin file for one host through
 * deletePinFile. create copies the captured pinning object, context and host into a fresh instance
 * bound to the given scope. invoke builds that instance and runs invokeSuspend at once with Unit;
 * with no suspension points, the work finishes in that single step.
 */
package app.network.tls;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.settings.CoroutineUtils;

@DebugMetadata(c = "crypto.app.network2.tls.SSLPinning$deleteSSLPinData$2", f = "SSLPinning.kt", l = {}, m = "invokeSuspend")
public final class DeleteSslPinsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Context $context;

    public final String $host;
    public final SSLPinning this$0;

    public DeleteSslPinsJob(SSLPinning sslPinning, Context context, String host, Continuation completion) {
        super(2, completion);
        this.this$0 = sslPinning;
        this.$context = context;
        this.$host = host;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteSslPinsJob deleteSslPinsJob = new DeleteSslPinsJob(this.this$0, this.$context, this.$host, completion);
        deleteSslPinsJob.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) deleteSslPinsJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is made on each call, so the scope field is never shared between runs.
        return ((DeleteSslPinsJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Resuming with a failure rethrows it here, before any file is touched.
        CoroutineUtils.throwOnFailure(obj);
        this.this$0.deletePinFile(this.$context, this.$host);
        return Unit.INSTANCE;
    }
}

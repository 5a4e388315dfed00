/*
 * Coroutine body that encodes an SSLPinResp into the same "sha256_" file name that LoadSslPinsJob
 * reads. It is built and started like the other pin jobs, through create and then invoke. Every
 * Exception, whether from opening, encoding or closing, is swallowed, so the caller always gets
 * Unit, whether or not the file was written.
 */
package app.network.tls;

import android.content.Context;

import crypto.app.proto.SSLPinResp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileOutputStream;

import kotlinx.coroutines.CoroutineScope;

import app.settings.CoroutineUtils;

@DebugMetadata(c = "crypto.app.network2.tls.SSLPinning$saveSSLPinData$2", f = "SSLPinning.kt", l = {}, m = "invokeSuspend")
public final class SaveSslPinsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Context $context;
    public final String $host;

    public final SSLPinResp $pins;
    public final SSLPinning this$0;

    public SaveSslPinsJob(SSLPinning sslPinning, Context context, String host, SSLPinResp pins, Continuation completion) {
        super(2, completion);
        this.this$0 = sslPinning;
        this.$context = context;
        this.$host = host;
        this.$pins = pins;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        SaveSslPinsJob saveSslPinsJob = new SaveSslPinsJob(this.this$0, this.$context, this.$host, this.$pins, completion);
        saveSslPinsJob.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) saveSslPinsJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSslPinsJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file for this host
            // rather than appending to it.
            FileOutputStream fileOutputStream = this.$context.openFileOutput("sha256_" + this.this$0.extractHost(this.$host) + ".proto", 0);
            try {
                // An Exception while encoding is ignored here, and the stream is still closed
                // below.
                this.$pins.encode(fileOutputStream);
            } catch (Exception unused) {
            } catch (Throwable th) {
                // Only non-Exception throwables get here; they are handed to closeFinally with the
                // stream and then rethrown, past the outer catch.
                try {
                    throw th;
                } finally {
                    CoroutineUtils.closeFinally(fileOutputStream, th);
                }
            }
            CoroutineUtils.closeFinally(fileOutputStream, null);
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that reads the saved SSLPinResp for a host from an app-private file and returns
 * it, or null when no usable pins are found. It is built and started the same way as the other pin
 * jobs, through create and then invoke. It reads the same file name that SaveSslPinsJob writes, so
 * a saved set of pins is visible to a later load. A missing file, a decode error and a close error
 * each return null, each with its own log message.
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

import java.io.FileInputStream;

import kotlinx.coroutines.CoroutineScope;

import app.settings.CoroutineUtils;
import timber.log.Timber;

@DebugMetadata(c = "crypto.app.network2.tls.SSLPinning$savedSSLPinData$2", f = "SSLPinning.kt", l = {}, m = "invokeSuspend")
public final class LoadSslPinsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Context $context;

    public final String $host;
    public final SSLPinning this$0;

    public LoadSslPinsJob(SSLPinning sslPinning, Context context, String host, Continuation completion) {
        super(2, completion);
        this.this$0 = sslPinning;
        this.$context = context;
        this.$host = host;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        LoadSslPinsJob loadSslPinsJob = new LoadSslPinsJob(this.this$0, this.$context, this.$host, completion);
        loadSslPinsJob.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) loadSslPinsJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadSslPinsJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        FileInputStream fileInputStream;
        try {
            // If extractHost returns h, the file read is "sha256_" + h + ".proto"; any error while
            // opening it returns null.
            fileInputStream = this.$context.openFileInput("sha256_" + this.this$0.extractHost(this.$host) + ".proto");
        } catch (Exception unused) {
            Timber.w("Missing ssl pins", new Object[0]);
            return null;
        }
        SSLPinResp decode;
        try {
            try {
                // A decode error is logged and gives null, and the stream is still closed further
                // down.
                decode = SSLPinResp.ADAPTER.decode(fileInputStream);
            } catch (Exception unused) {
                Timber.w("Error decoding ssl pins", new Object[0]);
                decode = null;
            }
        } catch (Throwable th) {
            // Only non-Exception throwables reach this branch, because the inner catch takes every
            // Exception; the throwable is passed to closeFinally with the stream before it
            // propagates.
            try {
                try {
                    throw th;
                } finally {
                    CoroutineUtils.closeFinally(fileInputStream, th);
                }
            } catch (Exception unused) {
                Timber.w("Missing ssl pins", new Object[0]);
                return null;
            }
        }
        try {
            // If closing fails, the decoded pins are dropped and null is returned.
            CoroutineUtils.closeFinally(fileInputStream, null);
            return decode;
        } catch (Exception unused) {
            Timber.w("Missing ssl pins", new Object[0]);
            return null;
        }
    }
}

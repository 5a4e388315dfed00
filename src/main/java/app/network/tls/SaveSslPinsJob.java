package app.network.tls;

import android.content.Context;

import crypto.app.proto.SSLPinResp;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import java.io.FileOutputStream;

import app.coroutines.g0;

import app.settings.CoroutineUtils;

/**
 * Writes pins to the private file "sha256_<host>.proto", where host is first passed through
 * extractHost.
 */
@e(c = "crypto.app.network2.tls.SSLPinning$saveSSLPinData$2", f = "SSLPinning.kt", l = {}, m = "invokeSuspend")
public final class SaveSslPinsJob extends h implements p {
    public g0 scope;
    public final Context $context;
    public final String $host;

    public final SSLPinResp $pins;
    public final SSLPinning this$0;

    public SaveSslPinsJob(SSLPinning sslPinning, Context context, String host, SSLPinResp pins, d completion) {
        super(2, completion);
        this.this$0 = sslPinning;
        this.$context = context;
        this.$host = host;
        this.$pins = pins;
    }

    @Override
    public final d<m> b(Object obj, d<?> completion) {
        k.g(completion, "completion");
        SaveSslPinsJob saveSslPinsJob = new SaveSslPinsJob(this.this$0, this.$context, this.$host, this.$pins, completion);
        saveSslPinsJob.scope = (g0) obj;
        return (d<m>) (d) saveSslPinsJob;
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        return ((SaveSslPinsJob) (Object) b(obj, (d) obj2)).p(m.a);
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        // Failures to open or close the file are dropped, so saving never reports an error to the
        // caller.
        try {
            // Mode 0 replaces any existing file for the same extracted host.
            FileOutputStream fileOutputStream = this.$context.openFileOutput("sha256_" + this.this$0.extractHost(this.$host) + ".proto", 0);
            try {
                // Exceptions thrown while encoding are ignored, and the stream is still closed
                // normally below.
                this.$pins.encode(fileOutputStream);
            } catch (Exception unused) {
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CoroutineUtils.closeFinally(fileOutputStream, th);
                }
            }
            CoroutineUtils.closeFinally(fileOutputStream, null);
        } catch (Exception unused) {
        }
        return m.a;
    }
}

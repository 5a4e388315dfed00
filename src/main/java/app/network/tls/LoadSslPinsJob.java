package app.network.tls;

import android.content.Context;

import crypto.app.proto.SSLPinResp;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import java.io.FileInputStream;

import app.coroutines.g0;

import app.settings.CoroutineUtils;

/**
 * Reads the pins stored by SaveSslPinsJob for the same extracted host. It returns null whenever
 * they cannot be read.
 */
@e(c = "crypto.app.network2.tls.SSLPinning$savedSSLPinData$2", f = "SSLPinning.kt", l = {}, m = "invokeSuspend")
public final class LoadSslPinsJob extends h implements p {
    public g0 scope;
    public final Context $context;

    public final String $host;
    public final SSLPinning this$0;

    public LoadSslPinsJob(SSLPinning sslPinning, Context context, String host, d completion) {
        super(2, completion);
        this.this$0 = sslPinning;
        this.$context = context;
        this.$host = host;
    }

    @Override
    public final d<m> b(Object obj, d<?> completion) {
        k.g(completion, "completion");
        LoadSslPinsJob loadSslPinsJob = new LoadSslPinsJob(this.this$0, this.$context, this.$host, completion);
        loadSslPinsJob.scope = (g0) obj;
        return (d<m>) (d) loadSslPinsJob;
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        return ((LoadSslPinsJob) (Object) b(obj, (d) obj2)).p(m.a);
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        FileInputStream fileInputStream;
        try {
            // This file name must match the one in SaveSslPinsJob, or saved pins are never found.
            fileInputStream = this.$context.openFileInput("sha256_" + this.this$0.extractHost(this.$host) + ".proto");
        } catch (Exception unused) {
            // A missing or unopenable file is logged and yields null rather than an error.
            p1.a.a.d.i("Missing ssl pins", new Object[0]);
            return null;
        }
        SSLPinResp decode;
        try {
            try {
                // A decode failure yields null, but the stream is still closed below.
                decode = SSLPinResp.ADAPTER.decode(fileInputStream);
            } catch (Exception unused) {
                p1.a.a.d.i("Error decoding ssl pins", new Object[0]);
                decode = null;
            }
        } catch (Throwable th) {
            // Only throwables that are not Exceptions reach here. The stream is closed and the
            // throwable propagates, unless closing itself throws an Exception, which gives null.
            try {
                try {
                    throw th;
                } finally {
                    CoroutineUtils.closeFinally(fileInputStream, th);
                }
            } catch (Exception unused) {
                p1.a.a.d.i("Missing ssl pins", new Object[0]);
                return null;
            }
        }
        // A failure while closing discards the decoded pins and returns null.
        try {
            CoroutineUtils.closeFinally(fileInputStream, null);
            return decode;
        } catch (Exception unused) {
            p1.a.a.d.i("Missing ssl pins", new Object[0]);
            return null;
        }
    }
}

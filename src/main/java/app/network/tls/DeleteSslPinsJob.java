package app.network.tls;

import android.content.Context;

import j1.m;
import j1.p.d;
import j1.p.l.a.e;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

import app.settings.CoroutineUtils;

/**
 * Coroutine body that deletes the stored pin file for host. It runs once and returns m.a.
 */
@e(c = "crypto.app.network2.tls.SSLPinning$deleteSSLPinData$2", f = "SSLPinning.kt", l = {}, m = "invokeSuspend")
public final class DeleteSslPinsJob extends h implements p {
    public g0 scope;
    public final Context $context;

    public final String $host;
    public final SSLPinning this$0;

    public DeleteSslPinsJob(SSLPinning sslPinning, Context context, String host, d completion) {
        super(2, completion);
        this.this$0 = sslPinning;
        this.$context = context;
        this.$host = host;
    }

    @Override
    public final d<m> b(Object obj, d<?> completion) {
        k.g(completion, "completion");
        DeleteSslPinsJob deleteSslPinsJob = new DeleteSslPinsJob(this.this$0, this.$context, this.$host, completion);
        // The scope comes from obj, so callers must pass a g0 here or the cast fails.
        deleteSslPinsJob.scope = (g0) obj;
        return (d<m>) (d) deleteSslPinsJob;
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        return ((DeleteSslPinsJob) (Object) b(obj, (d) obj2)).p(m.a);
    }

    @Override
    public final Object p(Object obj) {
        // A failed resume result is rethrown before any file is touched.
        CoroutineUtils.throwOnFailure(obj);
        this.this$0.deletePinFile(this.$context, this.$host);
        return m.a;
    }
}

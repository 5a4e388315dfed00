package app.crypto.future;

import app.settings.CoroutineUtils;

import java.util.concurrent.CancellationException;

import app.coroutines.k1_2;

public final class JobCanceller<T, U> implements h1.a.b.a {
    public final k1_2 job;

    @Override
    public void a(Object result, Object error) {
        Throwable e = (Throwable) error;
        CancellationException cause = null;
        if (e != null) {
            cause = e instanceof CancellationException ? (CancellationException) e : null;
            if (cause == null) {
                cause = CoroutineUtils.catchToCause("CompletableFuture was completed exceptionally", e);
            }
        }
        job.f(cause);
    }

    public JobCanceller(k1_2 job) {
        this.job = job;
    }
}

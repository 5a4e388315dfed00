/*
 * Bridges a CompletableFuture's completion back to a coroutine Job: when the future finishes, the
 * job is cancelled, with a null cause on success.
 */
package app.crypto.future;

import app.settings.CoroutineUtils;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import java9.util.function.BiConsumer;

public final class JobCanceller<T, U> implements BiConsumer<Object, Object> {
    public final Job job;

    @Override
    public void accept(Object result, Object error) {
        Throwable e = (Throwable) error;
        CancellationException cause = null;
        if (e != null) {
            // A CancellationException is passed through as is; any other failure is wrapped with a
            // message by CoroutineUtils.catchToCause.
            cause = e instanceof CancellationException ? (CancellationException) e : null;
            if (cause == null) {
                cause = CoroutineUtils.catchToCause("CompletableFuture was completed exceptionally", e);
            }
        }
        job.cancel(cause);
    }

    public JobCanceller(Job job) {
        this.job = job;
    }
}

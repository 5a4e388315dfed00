/*
 * Kotlin one-argument callback that copies a finished Deferred's outcome into a CompletableFuture:
 * its value completes the future normally.
 */
package app.crypto.future;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Deferred;
import java9.util.concurrent.CompletableFuture;
import kotlin.jvm.functions.Function1;

public final class FutureCompleter extends Lambda implements Function1 {
    public final Deferred scope;
    public final CompletableFuture future;

    @Override
    public Object invoke(Object o) {
        try {
            // If the Deferred failed or is not yet complete, getCompleted throws, and that
            // throwable completes the future exceptionally instead.
            future.complete(scope.getCompleted());
        } catch (Throwable e) {
            future.completeExceptionally(e);
        }
        return Unit.INSTANCE;
    }

    public FutureCompleter(Deferred scope, CompletableFuture future) {
        super(1);
        this.scope = scope;
        this.future = future;
    }
}

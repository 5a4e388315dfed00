/*
 * Holds a log repository, a coroutine scope, and a Lazy whose initializer starts an actor in that
 * scope. The constructor hands the initializer to CoroutineUtils.lazy instead of running it. The
 * inner initializer reaches the scope through the outer instance.
 */
package app.legacy.database.room.logs;

import app.settings.CoroutineUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

public final class LogRepositoryHolder {

    public final LogRepository logRepository;

    /**
     * Scope the actor is launched in, read by LazyJobInitializer through the outer instance.
     */
    public final CoroutineScope scope;

    public final Lazy lazyJob$delegate;

    public LogRepositoryHolder(final LogRepository logRepository, final CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(logRepository, "logRepository");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.logRepository = logRepository;
        this.scope = scope;
        this.lazyJob$delegate = CoroutineUtils.lazy(new LazyJobInitializer());
    }

    // Lazily starts an actor in the scope with an unbounded channel
    private final class LazyJobInitializer extends Lambda implements Function0 {

        @Override
        public final Object invoke() {
            // The actor's body is a new SendPacketsContinuation that is given this initializer and
            // no completion.
            return CoroutineUtils.actor(LogRepositoryHolder.this.scope, null, Integer.MAX_VALUE, null, null, new SendPacketsContinuation(this, null), 13);
        }

        LazyJobInitializer() {
            super(0);
        }

    }

}

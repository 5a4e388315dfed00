package app.legacy.database.room.logs;

import app.settings.CoroutineUtils;

import j1.d;
import j1.s.a.a;
import j1.s.b.k;
import j1.s.b.l;

import app.coroutines.g0;

public final class LogRepositoryHolder {

    public final LogRepository logRepository;

    public final g0 scope;

    public final d lazyJob$delegate;

    /**
     * Both arguments are required. scope is also where the actor built by LazyJobInitializer is
     * started.
     */
    public LogRepositoryHolder(final LogRepository logRepository, final g0 scope) {
        k.g(logRepository, "logRepository");
        k.g(scope, "scope");
        this.logRepository = logRepository;
        this.scope = scope;
        this.lazyJob$delegate = CoroutineUtils.lazy(new LazyJobInitializer());
    }

    // Lazily starts an actor in the scope with an unbounded channel
    private final class LazyJobInitializer extends l implements a {

        @Override
        public final Object d() {
            // The capacity argument is Integer.MAX_VALUE. SendPacketsContinuation receives this
            // initializer, which ties the actor body to this holder.
            return CoroutineUtils.actor(LogRepositoryHolder.this.scope, null, Integer.MAX_VALUE, null, null, new SendPacketsContinuation(this, null), 13);
        }

        LazyJobInitializer() {
            super(0);
        }

    }

}

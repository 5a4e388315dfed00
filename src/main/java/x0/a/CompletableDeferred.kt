package x0.a

import app.common.CoroutineIntrinsics
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public class CompletableDeferredImpl<T>(parent: k1_2?) : p1_2(true), u<T>, x0.a.n2.b<T> {
    init { this.T(parent) }

    @Suppress("UNCHECKED_CAST")
    override suspend fun g0(): T {
        // fast-path -- check state (avoiding allocation of await continuation if completed)
        while (true) { // lock-free loop on state
            val state = P()
            if (state !is f1_2) {
                // already complete -- just return result
                if (state is y) throw state.a
                // q1.a unwraps the stored state into the result value.
                return q1.a(state) as T
            }
            if (k0(state) >= 0) break // break unless needs to retry
        }
        // slow-path -- suspend
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val cont = p1_2.a(uCont.intercepted(), this)
            val handle = W(false, true, y1(this, cont))
            cont.y(t0(handle))
            // Returns the result or the suspended marker, as suspendCoroutineUninterceptedOrReturn
            // requires.
            cont.t()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun j(): T {
        val state = P()
        // Throws IllegalStateException while the job is still incomplete.
        check(state !is f1_2) { "This job has not completed yet" }
        if (state is y) throw state.a
        return q1.a(state) as T
    }

    override fun <R> l(c1: x0.a.n2.c<in R>, p: suspend (T) -> R) {
        // fast-path -- check state and select/return if needed
        var select: x0.a.n2.a
        do {
            val state = P()
            select = c1 as x0.a.n2.a
            if (select.Q()) return
            if (state !is f1_2) {
                // already complete -- select result
                if (select.s()) {
                    // A failed state delivers its exception instead of starting the block.
                    if (state is y)
                        select.o(state.a)
                    else
                        CoroutineIntrinsics.startCoroutineUnintercepted(p, q1.a(state), select)
                }
                return
            }
        } while (k0(state) != 0)
        // slow-path -- register waiter for completion
        select.N(W(false, true, b2(this, c1, p)))
    }

    /**
     * The cause is wrapped in y so that the state records a failure.
     */
    override fun G(e1: Throwable): Boolean = X(y(e1))

    override fun H(o: T): Boolean = X(o)

    override fun N(): Boolean = true
}

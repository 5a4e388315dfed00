/*
 * c() detaches this node by a compare-and-set of its job's state from this node to q1.g, retrying
 * while the swap fails. It leaves any other state untouched.
 */
package x0.a

public abstract class o1_2<out J : k1_2>(@JvmField public val i: J) : a0(), s0, f1_2 {
    override fun b(): Boolean = true
    override fun v(): t1? = null

    override fun c() {
        // Removes this node from the state of its job
        val job = i as p1_2
        while (true) {
            val state = job.P()
            if (state !is o1_2<*>) {
                if (state is f1_2 && state.v() != null) K()
                return
            }
            if (state !== this) return
            if (p1_2.f_4.compareAndSet(job, state, q1.g)) return
        }
    }
}

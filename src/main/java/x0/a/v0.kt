/*
 * Keeps a use count g and a lazily created circular queue of o0 tasks. B0 enqueues a task and F0
 * runs one queued task. C0 and z0 raise and lower the count, and z0 calls shutdown once the count
 * is zero or below after a non-unconfined use was counted.
 */
package x0.a

public abstract class v0 : e0() {
    @JvmField
    public var i: x0.a.a.b<o0<*>>? = null
    @JvmField
    public var g: Long = 0L // incr - decr
    @JvmField
    public var h: Boolean = false

    /**
     * True when the count holds at least one unconfined use, since each one adds 1 shl 32.
     */
    public fun D0(): Boolean = g >= A0(true)

    public fun B0(o: o0<*>) {
        val queue = i
            ?: x0.a.a.b<o0<*>>().also { i = it }
        // append to the circular buffer and double its array once it is full
        val elements = queue.a
        val tail = queue.c
        elements[tail] = o
        // Masking with size - 1 wraps the index. This needs the array size to be a power of two,
        // which doubling keeps.
        val newTail = (elements.size - 1) and (tail + 1)
        queue.c = newTail
        val head = queue.b
        // Tail meeting head means the buffer is full. For example, with size 4 and head 2,
        // new[0..1] gets old[2..3] and new[2..3] gets old[0..1], then head becomes 0 and tail 4.
        if (newTail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            val current = queue.a
            val currentSize = current.size
            val currentHead = queue.b
            current.copyInto(newElements, destinationOffset = currentSize - currentHead, endIndex = currentHead)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    public open fun E0(): Long =
        if (F0()) 0
        else Long.MAX_VALUE

    public fun A0(unconfined: Boolean): Long =
        if (unconfined) (1L shl 32) else 1L

    public fun C0(unconfined: Boolean) {
        g += A0(unconfined)
        if (!unconfined) h = true
    }

    public fun z0(unconfined: Boolean) {
        g -= A0(unconfined)
        if (g > 0) return
        // shutdown
        if (h) shutdown()
    }

    public open fun shutdown() {}

    public fun F0(): Boolean {
        val queue = i
        if (queue != null) {
            // take the first element of the circular buffer, if any
            val head = queue.b
            val tail = queue.c
            var task: o0<*>? = null
            if (head != tail) {
                val elements = queue.a
                val element = elements[head]
                elements[head] = null
                queue.b = (head + 1) and (elements.size - 1)
                task = element as o0<*>
            }
            if (task != null) {
                task.run()
                return true
            }
        }
        return false
    }

    public companion object {
        @JvmField
        public val j: Int = 0
    }
}

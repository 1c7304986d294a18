package f.a

/**
 * n counts users: weighted ones add 2^32, others add 1. o records that an unweighted user was
 * added.
 */
abstract class d0 : o() {
    @JvmField
    var n: Long = 0L

    @JvmField
    var o: Boolean = false

    @JvmField
    var p: f.a.e1.a<y<*>>? = null

    // Appends a task to the ring-buffer queue, doubling its capacity when full
    fun n(task: y<*>) {
        var queue = p
        if (queue == null) {
            queue = f.a.e1.a<y<*>>()
            p = queue
        }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // Capacity must stay a power of two for this mask to wrap. With size 8, tail 7 wraps to 0.
        val next = (elements.size - 1) and (tail + 1)
        queue.c = next
        val head = queue.b
        // Tail reaching head means the buffer is full. The doubled array holds head..end and then
        // start..head, so head becomes 0 and tail becomes the old size.
        if (next == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            val currentHead = queue.b
            current.copyInto(grown, current.size - currentHead, 0, currentHead)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    // Takes the first queued task and runs it; false when there was none
    fun q(): Boolean {
        val queue = p ?: return false
        val head = queue.b
        val tail = queue.c
        var element: Any? = null
        if (head != tail) {
            val elements = queue.a
            element = elements[head]
            // Clears the slot so the queue no longer references the task it hands out.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
        }
        val task = element as y<*>? ?: return false
        task.run()
        return true
    }

    fun l(weighted: Boolean) {
        // Shutdown runs only when the count drops to zero or below and o is set.
        n -= m(weighted)
        if (n > 0L) return
        if (o) shutdown()
    }

    // Weighted users count in the upper 32 bits of the counter
    fun m(weighted: Boolean): Long = if (weighted) 4294967296L else 1L

    fun o(weighted: Boolean) {
        n += m(weighted)
        if (!weighted) o = true
    }

    /**
     * True when n = 2^32 + 3, false when n = 3.
     */
    fun p(): Boolean = n >= m(true)

    open fun shutdown() {}
}

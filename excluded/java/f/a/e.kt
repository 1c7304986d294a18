/*
 * A subclass of i built with fixed arguments, holding a volatile int `_resumed` that the shared
 * updater `c` changes atomically.
 */
package f.a

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class e protected constructor() : i(null, false, 0) {
    companion object {
        @JvmField
        val c: AtomicIntegerFieldUpdater<e> = AtomicIntegerFieldUpdater.newUpdater(e::class.java, "_resumed")
    }

    @Volatile
    private var _resumed = 0
}

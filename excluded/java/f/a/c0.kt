/*
 * A j0 whose `a()` reports the constructor flag and whose `b()` returns null.
 */
package f.a

class c0(@JvmField val m: Boolean) : j0 {
    override fun toString(): String ="Empty{" + (if (m) "Active" else "New") + '}'

    override fun a(): Boolean = m

    override fun b(): s0? = null
}

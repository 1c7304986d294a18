/*
 * A subclass of e0 whose `r()` returns the Thread given at construction.
 */
package f.a

class b_2(@JvmField val s: Thread) : e0() {
    override fun r(): Thread = s
}

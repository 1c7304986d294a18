package f.a

/**
 * a is read from f.a.f1.b_2.n once, during class initialization.
 */
object a0 {
    @JvmField
    val a: o

    init {
        // Touch the other holders so they are initialized first
        f.a.f1.c_2.s
        y0.n
        a = f.a.f1.b_2.n
    }
}

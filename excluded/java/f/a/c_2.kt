/*
 * An abstract base that is both a u0 and a callback taking a nullable Throwable.
 */
package f.a

abstract class c_2 : u0, (Throwable?) -> Unit {
    abstract fun a(cause: Throwable?)
}

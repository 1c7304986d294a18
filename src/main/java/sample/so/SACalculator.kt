/*
 * Binds newShareQt to native code in library myapplication, which loads once when the class
 * initializes.
 */
package sample.so

class SACalculator {
    companion object {
        init {
            System.loadLibrary("myapplication")
        }
    }
    external fun newShareQt(
        cash: Double,
        interest: Double,
        h: Double,
        quote1: Double,
        quote2: Double,
    ): Double
}

/*
 * Callback interface with one method that receives a String value.
 */
package app.model

interface ValueCallback {
    fun onValue(value: String)
}

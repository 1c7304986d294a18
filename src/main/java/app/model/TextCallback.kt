/*
 * Callback interface with one method that hands a String to the implementer.
 */
package app.model

interface TextCallback {
    fun onText(text: String)
}

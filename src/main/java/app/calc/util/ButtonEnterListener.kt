/*
 * Makes the keyboard's Done action press the given button, so Done on a text field runs the same
 * code as a tap.
 */
package app.calc.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

class ButtonEnterListener(private val button: Button) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick()
            return true
        }
        // Any other action is left unconsumed, so the field's default handling still runs.
        return false
    }
}

package app.calc.util

import android.text.Editable
import android.widget.EditText
import app.model.ValueCallback

/**
 * DecimalTextWatcher for an input whose changes someone follows: once the text is fixed, the
 * callback gets it.
 */
class NotifyingDecimalTextWatcher(private val editText: EditText, private val callback: ValueCallback) :
    DecimalTextWatcher(editText) {

    /**
     * The form LossRecoverFragment's private SharePriceCallback takes.
     */
    interface Callback {
        fun onTextChanged(input: String)
    }

    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        callback.onValue(editText.text.toString())
    }
}

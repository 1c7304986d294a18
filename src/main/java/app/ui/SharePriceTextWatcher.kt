/*
 * Recalculates the current loss after any edit to the watched text, provided the current share
 * price field is not blank; the other two watcher callbacks do nothing.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.alvitor.android.R

class SharePriceTextWatcher
internal constructor(private val fragment: LossRecoverFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val text = fragment.view!!.findViewById<EditText>(R.id.currentSharePrice).text
        if (text != null && !text.isBlank()) {
            fragment.calculateCurrentLoss()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/*
 * Recomputes the fragment's current loss when a value arrives, but only if the current share price
 * field holds non-blank text.
 */
package app.ui

import android.widget.EditText
import app.model.ValueCallback
import com.alvitor.android.R

class SharePriceCallback
internal constructor(private val fragment: LossRecoverFragment) : ValueCallback {
    override fun onValue(value: String) {
        val text = fragment.view!!.findViewById<EditText>(R.id.currentSharePrice).text
        if (text != null && !text.isBlank()) {
            fragment.calculateCurrentLoss()
        }
    }
}

package app.calc.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Added to amount inputs in comma-decimal locales. The first ',' or '.' typed becomes the decimal
 * comma and any later one is dropped, so "12.5" reads "12,5", which normalizeAmount turns into
 * "12.5".
 */
open class DecimalTextWatcher(private val editText: EditText) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val typed = s.toString()
        val commas = typed.replace('.', ',')
        val mark = commas.indexOf(',')
        val fixed = if (mark < 0) commas else commas.substring(0, mark + 1) + commas.substring(mark + 1).replace(",", "")
        if (fixed != typed) {
            // Removed while the text is replaced, so the change does not come back here.
            editText.removeTextChangedListener(this)
            editText.setText(fixed)
            editText.setSelection(fixed.length)
            editText.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/*
 * Applies a pick from the decimal-places dialog: the option at `which` becomes the fragment's
 * count and the saved preference, the summary refreshes, and the dialog is dismissed 200 ms later.
 */
package app.ui

import android.content.DialogInterface
import android.os.Handler
import app.calc.util.PreferencesHolder

class DecimalPickerClickListener
internal constructor(private val fragment: StockAverageFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.decimalPlaces = fragment.decimalOptions[which].toString().toInt()
        PreferencesHolder.getPreferences().setNumberDecimal(fragment.decimalPlaces)
        val handler = Handler()
        handler.postDelayed(DismissDecimalDialogRunnable(fragment), 200)
        fragment.updateSummary()
    }
}

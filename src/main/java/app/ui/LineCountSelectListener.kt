/*
 * Applies a line-count choice: the tapped option is parsed, saved and shown at once, and the
 * dialog closes 200 ms later.
 */
package app.ui

import android.content.DialogInterface
import android.os.Handler
import app.calc.util.PreferencesHolder

class LineCountSelectListener(val outer: StockEditFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // Option text must be an integer, such as "3"; otherwise toInt throws.
        outer.selectedStockLine = outer.stockLineOptions.get(i).toString().toInt()
        PreferencesHolder.getPreferences().setStockLine(outer.selectedStockLine)
        Handler().postDelayed(DismissLineDialogRunnable(outer), 200)
        outer.refreshLayout()
        outer.updateDisplay()

    }


}

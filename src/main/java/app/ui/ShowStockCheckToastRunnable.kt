/*
 * Shows the duplicate-name snackbar for SaveStockRunnable; activity!! throws if the fragment is
 * detached when it runs.
 */
package app.ui

import com.alvitor.android.R
import app.calc.util.CurrencyFormatter

class ShowStockCheckToastRunnable(private val targetFragment: StockNameFragment) : Runnable {
    override fun run() {
        CurrencyFormatter.showSnackbar(
            targetFragment.activity!!,
            targetFragment.getString(R.string.stocknamechecktoast)
        )
    }
}

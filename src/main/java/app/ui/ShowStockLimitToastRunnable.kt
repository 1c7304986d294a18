package app.ui

import com.alvitor.android.R
import app.calc.util.CurrencyFormatter

/**
 * SaveStockRunnable posts this when more than 25 stock names are stored.
 */
class ShowStockLimitToastRunnable(private val targetFragment: StockNameFragment) : Runnable {

    override fun run() {
        CurrencyFormatter.showSnackbar(
            targetFragment.activity!!,
            targetFragment.getString(R.string.stocknamelimit)
        )
    }
}

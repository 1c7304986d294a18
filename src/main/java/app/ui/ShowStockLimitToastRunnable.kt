package app.ui

import com.alvitor.android.R
import app.calc.util.CurrencyFormatter

/**
 * SaveStockRunnable posts this when 25 stock names are already stored.
 */
class ShowStockLimitToastRunnable(private val targetFragment: StockNameFragment) : Runnable {

    override fun run() {
        CurrencyFormatter.showSnackbar(
            targetFragment.activity!!,
            targetFragment.getString(R.string.stocknamelimit)
        )
    }
}

/*
 * Records on the fragment whether any stock names are stored, then has the activity rebuild its
 * options menu.
 */
package app.ui

class InvalidateMenuTask
internal constructor(private val fragment: StockAverageFragment) : Runnable {
    override fun run() {
        val stockDetailsList = fragment.database!!.stockNameDao()!!.loadAll()
        fragment.hasStocks = stockDetailsList.isNotEmpty()
        val activity = fragment.activity ?: return
        activity.invalidateOptionsMenu()
    }
}

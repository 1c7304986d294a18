/*
 * Runnable that loads the details for the stockId at position through stockDetailDao, then posts
 * them, wrapped in ShowSelectedStocksTask, to the mainThread executor.
 */
package app.ui

import android.util.Log
import app.data.AppExecutors

class StockDetailsLoader(
    private val fragment: StockHistoryFragment,
    private val position: Int
) : Runnable {

    override fun run() {
        Log.d("Profitcalculator", "id" + fragment.stockHistoryArr[position].stockId)
        val stockID = fragment.stockHistoryArr[position].stockId
        val stockDetails = fragment.database.stockDetailDao()
            .loadSelectedStockDetails(stockID)
        AppExecutors.getInstance().mainThread.execute(
            ShowSelectedStocksTask(
                fragment,
                stockDetails
            )
        )
    }
}

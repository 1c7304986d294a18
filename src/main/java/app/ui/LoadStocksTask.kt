/*
 * Reloads all stock details into the fragment's history list, one entry per stock name, sorted by
 * name. It then posts a ListRefreshTask to the main thread to redraw.
 */
package app.ui

import app.data.AppExecutors
import app.model.StockDetails

class LoadStocksTask
internal constructor(private val fragment: StockHistoryFragment) : Runnable {
    override fun run() {
        var stockDetails: StockDetails
        fragment.stockDetailsList = fragment.database?.stockNameDao()!!.loadAll()
        val map = HashMap<String, StockDetails>()
        fragment.stockHistoryArr = ArrayList()
        for (i in fragment.stockDetailsList) {
            // Duplicate names collapse: a later entry overwrites an earlier one with the same
            // name.
            map[i.stockName] = i
        }
        val sortedMap = map.toList().sortedBy(Pair<String, StockDetails>::first).toMap()
        for (j in sortedMap.keys) {
            stockDetails = sortedMap[j] ?: continue
            fragment.stockHistoryArr.add(stockDetails)
        }
        AppExecutors.getInstance().mainThread.execute(ListRefreshTask(fragment))
    }
}

/*
 * Runnable that deletes each detail row whose stockId matches the entry at position in
 * stockHistoryArr, then deletes the stock name itself.
 */
package app.ui

import app.model.ShareItem

class StockDeleteTask(
    private val fragment: StockHistoryFragment,
    private val stockName: ShareItem,
    private val position: Int
) : Runnable {

    override fun run() {
        for (row in fragment.stockDetailsList) {
            if (row.stockId.toString() == fragment.stockHistoryArr[position].stockId.toString()) {
                fragment.database.stockDetailDao().deleteStockDetails(row)
            }
        }
        fragment.database.stockNameDao().deleteStockName(stockName)
    }
}

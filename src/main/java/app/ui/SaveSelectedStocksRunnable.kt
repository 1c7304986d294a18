package app.ui

import app.data.AppExecutors
import app.data.StockDetailDaoImpl
import app.model.StockDetails

class SaveSelectedStocksRunnable(private val targetFragment: StockEditFragment) : Runnable {
    override fun run() {
        // The stock is identified by selectedStockList[0]. An empty list throws here.
        val stockName = targetFragment.selectedStockList[0].name
        val stockId = targetFragment.mDb.stockNameDao().findByName(stockName).id

        // Each selected row is updated in place. Rows past originalStocks get empty quantity and
        // price: with 4 selected and 3 original, row 3 is written with "".
        for (j in 0 until targetFragment.selectedStockList.size) {
            // A failure on one row is swallowed, so the remaining rows are still updated.
            try {
                val details = StockDetails(
                    targetFragment.selectedStockList[j].id,
                    stockId,
                    targetFragment.lineNumber,
                    stockName,
                    // Rows without an original counterpart get empty values
                    if (j <= targetFragment.originalStocks.size-1) targetFragment.newStocks[j].quantity else "",
                    if (j <= targetFragment.originalStocks.size-1) targetFragment.newStocks[j].price else "",
                    targetFragment.totalCost.toString(),
                    targetFragment.totalShares.toString(),
                    targetFragment.averageCost.toString()
                )
                val detailDao = targetFragment.mDb.stockDetailDao() as StockDetailDaoImpl
                detailDao.database.beginTransaction()
                try {
                    detailDao.updateAdapter.handle(details)
                    detailDao.database.setTransactionSuccessful()
                } finally {
                    detailDao.database.endTransaction()
                }
            }catch (e: Exception) { }
        }
        // More shown rows than stored ones: insert the missing rows
        if (targetFragment.selectedStockList.size < targetFragment.originalStocks.size) {
            for (k in 0 until targetFragment.originalStocks.size) {
                // Only indices at or past selectedStockList.size are inserted: with 2 selected and
                // 5 original, rows 2, 3 and 4 come from newStocks. Rows 0 and 1 were updated above.
                if (targetFragment.selectedStockList.size < k+1)
                    targetFragment.mDb.stockDetailDao().insert(
                        StockDetails(
                            stockId,
                            targetFragment.lineNumber,
                            stockName,
                            targetFragment.newStocks[k].quantity,
                            targetFragment.newStocks[k].price,
                            targetFragment.totalCost.toString(),
                            targetFragment.totalShares.toString(),
                            targetFragment.averageCost.toString()
                        )
                    )
            }

        }
        // The update message is posted after the updates and inserts, even if some row updates failed.
        AppExecutors.getInstance().mainThread.execute(ShowUpdateMessageRunnable(targetFragment))
    }
}

/*
 * Opens a cancelable StockEditFragment with an empty title and the given selected stocks, shown
 * through MainActivity. The fragment's activity must be a MainActivity, or the cast throws.
 */
package app.ui

import android.os.Bundle
import app.model.ShareItem
import com.alvitor.android.activity.MainActivity

class ShowSelectedStocksTask
internal constructor(
        private val fragment: StockHistoryFragment,
        private val selectedStocks: List<ShareItem>
) : Runnable {
    override fun run() {
        val activity = fragment.activity as MainActivity
        val editFragment = StockEditFragment()
        editFragment.isCancelable = true
        val bundle = Bundle()
        bundle.putString("title", "")
        editFragment.arguments = bundle
        editFragment.setSelectedStocks(selectedStocks)
        activity.showFragment(editFragment)
    }
}

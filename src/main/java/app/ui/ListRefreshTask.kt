/*
 * Runnable that rebuilds the fragment's stock list and discards any exception setupRecyclerView
 * throws.
 */
package app.ui

class ListRefreshTask(
    private val fragment: StockHistoryFragment
) : Runnable {

    override fun run() {
        try {
            fragment.setupRecyclerView()

        } catch (e: Exception) {
            // ignored
        }
    }
}

/*
 * Dismisses the target StockEditFragment's dialog when run.
 */
package app.ui

class DismissLineDialogRunnable(private val targetFragment: StockEditFragment) : Runnable {
    override fun run() {
        targetFragment.dialog.dismiss()
    }
}

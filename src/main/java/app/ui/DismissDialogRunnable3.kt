package app.ui

/**
 * Dismisses the dialog shown by the given fragment.
 */
class DismissDialogRunnable3(
    private val dialog: StockAverageFragment
) : Runnable {

    override fun run() {
        // Posted for later, so the fragment's dialog must still exist when this runs.
        dialog.dialog.dismiss()
    }
}

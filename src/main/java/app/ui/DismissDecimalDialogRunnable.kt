package app.ui

/**
 * Dismisses the dialog shown by the given fragment.
 */
class DismissDecimalDialogRunnable(
    private val fragment: StockAverageFragment
) : Runnable {

    override fun run() {
        // Posted for later, so the fragment's dialog must still exist when this runs.
        fragment.dialog.dismiss()
    }
}

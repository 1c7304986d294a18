package app.ui

/**
 * Makes the same dismiss() call as DismissFragmentClickListener, for use as a Runnable.
 */
class DismissFragmentRunnable(private val dialog: CurrencyChangeDialog) : Runnable {

    override fun run() {
        dialog.dismiss()
    }
}

package app.ui

/**
 * Makes the same P0(false, false) call as DismissFragmentClickListener, for use as a Runnable.
 */
class DismissFragmentRunnable(private val hostActivity: CurrencyChangeDialog) : Runnable {

    override fun run() {
        hostActivity.P0(false, false)
    }
}

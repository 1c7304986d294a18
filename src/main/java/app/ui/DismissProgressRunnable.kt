package app.ui

/**
 * SortOrderClickListener posts this 200 ms after a sort choice is made.
 */
class DismissProgressRunnable(private val targetFragment: LossRecoverFragment) : Runnable {

    override fun run() {
        targetFragment.dialog.dismiss()
    }
}

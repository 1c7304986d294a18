package app.ui

/**
 * ModeSelectListener posts this 200 ms after a mode is chosen.
 */
class DismissModeDialogRunnable(private val targetFragment: LossRecoverFragment) : Runnable {

    override fun run() {
        targetFragment.dialog.dismiss()
    }
}

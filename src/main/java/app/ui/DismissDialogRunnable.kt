package app.ui

/**
 * The dialog is read when this runs, so whichever dialog is set at that time is dismissed.
 */
class DismissDialogRunnable(private val targetFragment: SettingsFragment) : Runnable {
    override fun run() {
        targetFragment.dialog.dismiss()
    }
}

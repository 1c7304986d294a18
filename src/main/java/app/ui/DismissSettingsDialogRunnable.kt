/*
 * Closes the dialog that SettingsFragment currently holds.
 */
package app.ui

internal class DismissSettingsDialogRunnable(val outer: SettingsFragment) : Runnable {

    override fun run() {
        outer.dialog.dismiss()
    }

}

/*
 * Handles a choice in a LossRecoverFragment's mode dialog. It stores the index, saves whether
 * index 0 was picked, and updates the layout. Then it posts DismissModeDialogRunnable 200 ms later
 * on the calling thread's looper.
 */
package app.ui

import android.content.DialogInterface
import android.os.Handler
import app.calc.util.PreferencesHolder

class ModeSelectListener(private val targetFragment: LossRecoverFragment) : DialogInterface.OnClickListener {

    override fun onClick(dg: DialogInterface, which: Int) {
        targetFragment.swipeIndex = which
        val preferences = PreferencesHolder.getPreferences()
        val swipeCheck = targetFragment.swipeIndex == 0
        preferences.prefs.edit().putBoolean(preferences.swipeCheckKey, swipeCheck).apply()
        targetFragment.updateLayoutForMode()
        Handler().postDelayed(DismissModeDialogRunnable(targetFragment), 200)
    }
}

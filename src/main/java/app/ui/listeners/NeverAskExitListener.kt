package app.ui.listeners

import android.content.DialogInterface
import app.calc.util.PreferencesHolder
import com.alvitor.android.activity.MainActivity

class NeverAskExitListener(private val activity : MainActivity) : DialogInterface.OnClickListener {
    /**
     * Saves the same rated flag as a successful store visit, so either path stops the dialog, then
     * finishes.
     */
    override fun onClick(p0: DialogInterface?, p1: Int) {
        //set the flag that always show the rate dialog is false [don't show again]
        with(PreferencesHolder.getPreferences()) { prefs.edit().putBoolean(rateKey, true).apply() }

        //this will exit the application
        activity.finish()
    }
}

/*
 * Handles a pick in the decimal-places list: shows the chosen option on the settings screen, saves
 * it as an integer and schedules the dialog to close.
 */
package app.ui

import android.content.DialogInterface
import android.os.Handler
import android.widget.TextView
import app.calc.util.PreferencesHolder
import com.alvitor.android.R

/**
 * Stores the chosen number of decimal places.
 */
class DecimalDialogListener(
    private val fragment: SettingsFragment
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, pos: Int) {
        val txtAlert = fragment.requireView().findViewById(R.id.numberDecimalVal) as TextView
        txtAlert.text = fragment.decimalOptions[pos].toString()
        // The option's text must parse as an integer, since toInt throws otherwise.
        PreferencesHolder.getPreferences().setNumberDecimal(fragment.decimalOptions[pos].toString().toInt())
        Handler().postDelayed(DismissSettingsDialogRunnable(fragment), 200)
    }
}

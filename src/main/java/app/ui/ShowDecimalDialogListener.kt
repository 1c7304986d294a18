/*
 * Shows a single-choice dialog of decimal-place options with the saved value checked;
 * DecimalDialogListener handles the pick.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.calc.util.PreferencesHolder
import com.alvitor.android.R

internal class ShowDecimalDialogListener(val outer: SettingsFragment):View.OnClickListener {

    override fun onClick(v: View?) {
        var alertDialog = AlertDialog.Builder(outer.activity!!)
        // Options start at two places, so the checked index is the stored count minus 2: 2 places
        // gives item 0, 4 gives item 2.
        alertDialog.setSingleChoiceItems(outer.decimalOptions, PreferencesHolder.getPreferences().getDecimalPlaces()-2, DecimalDialogListener(outer))
        // A null listener makes Cancel only close the dialog.
        alertDialog.setNegativeButton(outer.getString(R.string.cancel), null)
        alertDialog.setTitle(outer.getString(R.string.selecttheaction))


        var dialog = alertDialog.create()
        // The dialog is kept on outer so DismissSettingsDialogRunnable can close it.
        outer.dialog = dialog
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

}

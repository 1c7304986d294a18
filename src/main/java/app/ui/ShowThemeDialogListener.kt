/*
 * Shows a single-choice theme dialog with the saved theme checked; ThemeDialogListener applies the
 * pick.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.calc.util.PreferencesHolder
import com.alvitor.android.R

class ShowThemeDialogListener(val outer: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {

        var alertDialog = AlertDialog.Builder(outer.activity!!)
        // The stored theme is used directly as the checked index, so it must be a valid position
        // in themeNames.
        alertDialog.setSingleChoiceItems(outer.themeNames, PreferencesHolder.getPreferences().getTheme(), ThemeDialogListener(outer))
        alertDialog.setNegativeButton(outer.getString(R.string.cancel), null)
        alertDialog.setTitle(outer.getString(R.string.selecttheaction))


        var dialog = alertDialog.create()
        // Kept on SettingsFragment so it can be dismissed later.
        outer.dialog = dialog
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()


    }

}

package app.ui

import android.content.DialogInterface
import android.widget.TextView
import app.calc.util.PreferencesHolder
import com.alvitor.android.R

/**
 * Stores the chosen theme, shows its name and applies it.
 */
class ThemeDialogListener(
    private val fragment: SettingsFragment
) : DialogInterface.OnClickListener {

    /**
     * The list position itself is stored, so reordering themeNames changes what each saved value
     * means.
     */
    override fun onClick(di: DialogInterface, pos: Int) {
        val txtAlert = fragment.requireView().findViewById(R.id.appearance) as TextView
        txtAlert.text = fragment.themeNames[pos]
        val preferences = PreferencesHolder.getPreferences()
        preferences.prefs
            .edit()
            .putInt(preferences.themeKey, pos)
            .apply()
        // Runs after the preference write, since apply() updates memory at once.
        fragment.applyThemeMode()
    }
}

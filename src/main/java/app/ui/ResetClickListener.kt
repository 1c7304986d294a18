/*
 * Restores default settings: writes the decimal count, country, currency flag and theme to
 * preferences, updates the two visible labels to match, then has the fragment refresh the currency
 * symbol and theme.
 */
package app.ui

import android.view.View
import android.widget.TextView
import app.calc.util.PreferencesHolder
import com.alvitor.android.R

/**
 * Resets settings values back to the defaults.
 */
class ResetClickListener(
    private val fragment: SettingsFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        PreferencesHolder.getPreferences().setNumberDecimal(3)
        fragment.requireView().findViewById<TextView>(R.id.numberDecimalVal).text = "3"
        val countryPreferences = PreferencesHolder.getPreferences()
        countryPreferences.prefs
            .edit()
            .putString(countryPreferences.countryKey, "DEFAULT")
            .apply()
        val currencyPreferences = PreferencesHolder.getPreferences()
        currencyPreferences.prefs
            .edit()
            .putBoolean(currencyPreferences.currencyKey, true)
            .apply()
        // themeNames[0] pairs with the stored theme value 0, since the theme preference holds a
        // list position.
        fragment.requireView().findViewById<TextView>(R.id.appearance).text = fragment.themeNames[0]
        val themePreferences = PreferencesHolder.getPreferences()
        themePreferences.prefs
            .edit()
            .putInt(themePreferences.themeKey, 0)
            .apply()
        // Called last, after all four values are written.
        fragment.updateCurrencySymbol()
        fragment.applyThemeMode()
    }
}

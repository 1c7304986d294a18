/*
 * Handles a tap on a currency row: saves the currency flag and the chosen name, sends the name to
 * the dialog's listener, then closes the dialog after 100 ms.
 */
package app.ui

import android.os.Handler
import android.view.View
import app.calc.util.CurrencyFormatter
import app.calc.util.PreferencesHolder

internal class CurrencyItemClickListener(val owner:CurrencyChangeDialog) : CurrencyFormatter.OnItemClickListener {

    override fun onItemClick(position: Int, v: View?) {

        // position indexes the dialog's filtered currencyList, matching the tapped row.
        var country = owner.currencyList.get(position).country
        PreferencesHolder.getPreferences().prefs.edit()
                .putBoolean(PreferencesHolder.getPreferences().currencyKey, true)
                .apply()

        PreferencesHolder.getPreferences().prefs.edit()
                .putString(PreferencesHolder.getPreferences().countryKey, country)
                .apply()


        owner.listener.onText(owner.currencyList.get(position).country)
        Handler().postDelayed(DismissFragmentRunnable(owner), 100)
    }

}

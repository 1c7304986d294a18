/*
 * Robolectric tests of the settings screen (home position 6). They cover the default values shown,
 * the decimal-places and appearance choosers and their effect on stored preferences, formatting
 * and night mode. The currency picker is a dialog fragment tagged "Search Currency", whose list is
 * checked for order, uniqueness and case-insensitive search before a tap stores a currency and
 * closes it. Restoring defaults puts the currency, decimals and theme back to "DEFAULT", 3 and 0.
 */
package app

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.calc.util.PreferencesHolder
import app.ui.CurrencyChangeDialog
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Host.reset()
        activity = Host.main()
    }

    @Test
    fun decimalPlacesAndThemeAreStoredShownAndUsed() {
        Host.open(activity, 6)
        // The defaults are 3 decimal places, "Follow system" and the dollar sign.
        assertEquals("3", text(R.id.numberDecimalVal))
        assertEquals(3, PreferencesHolder.getPreferences().getDecimalPlaces())
        assertEquals("Follow system", text(R.id.appearance))
        assertEquals("$", text(R.id.currentCurrency))

        Host.click(activity, R.id.numberOfDecimal)
        // Item 3 of the chooser sets 5 places and closes the dialog.
        Host.choose(3)
        assertEquals("5", text(R.id.numberDecimalVal))
        assertFalse(Host.dialog().isShowing)
        activity.onBackPressed()
        Host.idle()
        val profit = Host.open(activity, 2).requireView()
        Host.type(activity, R.id.numShare, "3")
        Host.type(activity, R.id.purchasePrice, "10.123456")
        Host.type(activity, R.id.sellPrice, "11")
        Host.click(activity, R.id.clcBtn)
        // 3 × 10.123456 = 30.370368, which shows as $30.37037 at 5 places.
        assertEquals("$30.37037", Host.value(profit, R.id.netBuyPrice))

        activity.onBackPressed()
        Host.idle()
        Host.open(activity, 6)
        Host.click(activity, R.id.appearanceChange)
        // Item 2 stores theme 2 and switches the app to MODE_NIGHT_YES at once.
        Host.choose(2)
        assertEquals(2, PreferencesHolder.getPreferences().getTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun currencyPickerSearchesIgnoringCaseAndStoresTheTappedCurrency() {
        Host.open(activity, 6)
        Host.click(activity, R.id.currencyChange)
        val picker = activity.supportFragmentManager.findFragmentByTag("Search Currency") as CurrencyChangeDialog
        val names = picker.currencyList.map { it.country }
        // The picker's list is sorted with no repeated country names.
        assertEquals(names.sorted(), names)
        assertEquals(names.size, names.distinct().size)

        val search = picker.requireView().findViewById<SearchView>(R.id.searchView)
        search.setQuery("EUR", false)
        val upper = picker.currencyList.map { it.country }
        // The upper-case and lower-case queries must leave the same filtered list, and every entry
        // must contain "eur" ignoring case.
        search.setQuery("eur", false)
        Host.idle()
        assertEquals(upper, picker.currencyList.map { it.country })
        assertTrue(upper.all { it.lowercase().contains("eur") } && "Euro" in upper)

        val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list is filtered, so the row is found by Euro's index in the filtered list.
        list.findViewHolderForAdapterPosition(upper.indexOf("Euro"))!!.itemView.performClick()
        Host.idle()
        assertEquals("Euro", PreferencesHolder.getPreferences().getCurrencyName())
        assertEquals("€", text(R.id.currentCurrency))
        assertNull(activity.supportFragmentManager.findFragmentByTag("Search Currency"))

        // The toolbar's navigation closes the picker too.
        Host.click(activity, R.id.currencyChange)
        val again = activity.supportFragmentManager.findFragmentByTag("Search Currency") as DialogFragment
        val toolbar = again.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        Host.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("Search Currency"))

        // Restoring defaults updates both the stored values and the three labels shown.
        Host.click(activity, R.id.defaultRestore)
        val prefs = PreferencesHolder.getPreferences()
        assertEquals(listOf("DEFAULT", 3, 0), listOf(prefs.getCurrencyName(), prefs.getDecimalPlaces(), prefs.getTheme()))
        assertEquals(listOf("$", "3", "Follow system"), listOf(text(R.id.currentCurrency), text(R.id.numberDecimalVal), text(R.id.appearance)))
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
}

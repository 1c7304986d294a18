/*
 * Robolectric tests of the profit calculator (position 2), the loss recovery screen (3) and the
 * two inflation screens (4 and 5), driven by typing into fields and clicking buttons through Host.
 * The profit test checks percentage and flat commissions, how commission values and modes are
 * remembered, loss display and input validation. Another test switches the default locale to
 * Germany, re-runs application start so comma decimals take effect, and then checks formatting and
 * field rewriting. Each test starts from Host.reset() and a fresh MainActivity, and the locale is
 * restored afterwards.
 */
package app

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import app.calc.util.CurrencyFormatter
import app.calc.util.PreferencesHolder
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.utils.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.NumberFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ProfitAndInflationTest {
    private val locale = Locale.getDefault()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Host.reset()
        activity = Host.main()
    }

    @After
    fun tearDown() = Locale.setDefault(locale)

    @Test
    fun profitWithCommissionsInPercentOrFlatRemembered() {
        var root = Host.open(activity, 2).requireView()
        // 10 shares at 50 cost 500, and the 2% buy commission adds 10, giving 510. The sale of 10
        // at 60 is 600 less the 1% sell commission of 6, giving 594. The profit is 84, and 84 /
        // 510 is 16.47%.
        profitInputs("10", "50", "60", "2", "1")
        // The radio clicks recalculate without pressing clcBtn.
        Host.click(activity, R.id.buyCPercentage)
        Host.click(activity, R.id.sellCPercentage)
        assertEquals("$510", Host.value(root, R.id.netBuyPrice))
        assertEquals("$594", Host.value(root, R.id.netSellPrice))
        assertEquals("$84 (16.47%)", Host.value(root, R.id.netProfit))
        assertEquals(View.GONE, root.findViewById<View>(R.id.netLoss).visibility)

        // Flat mode treats the commissions as amounts: 500 + 2 = 502 and 600 − 1 = 599. The profit
        // is 97, and 97 / 502 is 19.32%.
        Host.click(activity, R.id.buyCPrice)
        Host.click(activity, R.id.sellCPrice)
        assertEquals("$502", Host.value(root, R.id.netBuyPrice))
        assertEquals("$599", Host.value(root, R.id.netSellPrice))
        assertEquals("$97 (19.32%)", Host.value(root, R.id.netProfit))

        // The next visit brings back the commissions and the flat modes, and so does reset.
        activity.onBackPressed()
        Host.idle()
        // Reopening the screen restores buy commission 2 and the flat sell mode. After the buy
        // field is cleared, reset fills both commissions back from the remembered values rather
        // than leaving them empty.
        root = Host.open(activity, 2).requireView()
        assertEquals("2", activity.findViewById<EditText>(R.id.buyCommission).text.toString())
        assertTrue(activity.findViewById<RadioButton>(R.id.sellCPrice).isChecked)
        Host.type(activity, R.id.buyCommission, "")
        Host.click(activity, R.id.resetBtn)
        assertEquals("1", activity.findViewById<EditText>(R.id.sellCommission).text.toString())
        assertEquals("2", activity.findViewById<EditText>(R.id.buyCommission).text.toString())

        // Blank commissions count as zero: the cost is 10 × 50 = 500 and the sale 10 × 40 = 400.
        // That is a loss of 100, or 20% of 500, shown in netLoss while netProfit is hidden.
        profitInputs("10", "50", "40", "", "")
        Host.click(activity, R.id.clcBtn)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.netLoss).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.netProfit).visibility)
        assertEquals("-$100 (20%)", Host.value(root, R.id.netLoss))

        // A flat sell commission with a fraction shows in "Sold for".
        profitInputs("3", "50", "60", "", "0.5")
        Host.click(activity, R.id.clcBtn)
        assertEquals("$179.50", Host.value(root, R.id.netSellPrice))
    }

    @Test
    fun profitAsksForSharesPriceAndSellPrice() {
        Host.open(activity, 2)
        // Each case blanks or zeroes one of shares, purchase price and sell price, and expects
        // that field's snackbar message.
        val checks = listOf(
            listOf("", "50", "60") to R.string.ToastnumShare,
            listOf("10", "0", "60") to R.string.ToastPurchasePrice,
            listOf("10", "50", "") to R.string.ToastSellPrice
        )
        for ((inputs, message) in checks) {
            profitInputs(inputs[0], inputs[1], inputs[2], "", "")
            Host.click(activity, R.id.clcBtn)
            assertEquals(activity.getString(message), Host.snackbar(activity))
        }
    }

    @Test
    fun inflationBothWays() {
        Host.open(activity, 4)
        // A blank present value and then a zero year count are each refused before any result is
        // computed.
        inflation(R.id.presentvalue, "", "5", "2")
        assertEquals(activity.getString(R.string.Toastpresentvalue), Host.snackbar(activity))
        inflation(R.id.presentvalue, "1000", "5", "0")
        assertEquals(activity.getString(R.string.Toastyear), Host.snackbar(activity))
        // 1000 × 1.05² = 1102.5, which is shown with no fraction digits as $1,102.
        inflation(R.id.presentvalue, "1000", "5", "2")
        assertEquals("$1,102", activity.findViewById<android.widget.TextView>(R.id.afterInflationValue).text.toString())
        Host.click(activity, R.id.resetBtn)
        assertEquals("", activity.findViewById<EditText>(R.id.presentvalue).text.toString())

        activity.onBackPressed()
        Host.idle()
        Host.open(activity, 5)
        // Position 5 works the other way, discounting a future value, and first checks that a
        // blank rate is refused.
        inflation(R.id.featurevalue, "1000", "", "2")
        assertEquals(activity.getString(R.string.Toastinflationrate), Host.snackbar(activity))
        // 1000 / 1.05² ≈ 907.03, shown as $907.
        inflation(R.id.featurevalue, "1000", "5", "2")
        assertEquals("$907", activity.findViewById<android.widget.TextView>(R.id.afterInflationValue).text.toString())
        // The grouping comma in "1,250.5" is accepted: 1250.5 / 1.025¹⁰ ≈ 976.9, shown as $977.
        inflation(R.id.featurevalue, "1,250.5", "2.5", "10")
        assertEquals("$977", activity.findViewById<android.widget.TextView>(R.id.afterInflationValue).text.toString())
    }

    @Test
    fun commaDecimalLocaleAndAStoredCurrency() {
        Locale.setDefault(Locale.GERMANY)
        (RuntimeEnvironment.getApplication() as MyApplication).onCreate()
        assertEquals("1234.5", CurrencyFormatter.normalizeAmount("1.234,5"))
        val root = Host.open(activity, 2).requireView()
        profitInputs("10", "12.5", "15", "", "")
        // Typing "12.5" is rewritten in the field to the comma form "12,5".
        assertEquals("12,5", activity.findViewById<EditText>(R.id.purchasePrice).text.toString())
        Host.click(activity, R.id.clcBtn)
        // The expected strings come from the platform's German currency format with no fraction
        // digits. For 10 shares, the cost is 10 × 12.5 = 125 and the sale 10 × 15 = 150, a profit
        // of 25, or 20%.
        val euro = NumberFormat.getCurrencyInstance(Locale.GERMANY).apply { maximumFractionDigits = 0 }
        assertEquals(euro.format(25) + " (20%)", Host.value(root, R.id.netProfit))
        assertEquals(euro.format(125), Host.value(root, R.id.netBuyPrice))

        // The loss recovery price field follows the same rule as it is typed.
        val prefs = PreferencesHolder.getPreferences()
        // Setting swipeCheckKey before opening position 3 is part of the setup for this check; the
        // loss field fills as the price is typed, without pressing calculate.
        prefs.prefs.edit().putBoolean(prefs.swipeCheckKey, true).commit()
        activity.onBackPressed()
        Host.idle()
        Host.open(activity, 3)
        Host.type(activity, R.id.numShare, "100")
        Host.type(activity, R.id.purchasePrice, "50")
        Host.type(activity, R.id.currentSharePrice, "40.5")
        assertEquals("40,5", activity.findViewById<EditText>(R.id.currentSharePrice).text.toString())
        // (50 − 40.5) / 50 = 0.19, so the loss field shows 19.
        assertEquals("19", activity.findViewById<EditText>(R.id.currentlossEt).text.toString())

        Locale.setDefault(Locale.US)
        // With a stored currency name of "Euro", the symbol and the formatted amount use € even
        // under Locale.US.
        prefs.prefs.edit().putString(prefs.countryKey, "Euro").commit()
        assertTrue(CurrencyFormatter.formatCurrency(1000.0, false, activity).contains("€"))
        assertEquals("€", CurrencyFormatter.getCurrencySymbol(activity))
    }

    private fun profitInputs(shares: String, price: String, sell: String, buyCommission: String, sellCommission: String) {
        // zip pairs each field id with its text in order; an empty string clears that field.
        listOf(R.id.numShare, R.id.purchasePrice, R.id.sellPrice, R.id.buyCommission, R.id.sellCommission)
            .zip(listOf(shares, price, sell, buyCommission, sellCommission))
            .forEach { (id, text) -> Host.type(activity, id, text) }
    }

    private fun inflation(first: Int, value: String, rate: String, years: String) {
        // The first field differs between the two inflation screens, while the rate and year
        // fields share ids.
        Host.type(activity, first, value)
        Host.type(activity, R.id.inflationvalue, rate)
        Host.type(activity, R.id.yearvalue, years)
        Host.click(activity, R.id.clcBtn)
    }
}

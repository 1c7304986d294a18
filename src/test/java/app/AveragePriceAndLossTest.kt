/*
 * Robolectric tests for two calculator screens: the one Host.open gives for 1, with the
 * average-price inputs and a profit sheet, and the one for 3, with loss recovery. setUp calls
 * Host.reset before Host.main, so each test starts on a fresh MainActivity. Each test types into
 * fields by id, clicks buttons, then compares the shown text, snackbar or toast messages and
 * stored preferences with values worked out from the inputs.
 */
package app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.calc.util.PreferencesHolder
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AveragePriceAndLossTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Host.reset()
        activity = Host.main()
    }

    @Test
    fun averagePriceGivesTheSharesToBuyAndTheSheetTheProfit() {
        val root = Host.open(activity, 1).requireView()
        averageInputs("100", "50", "40", "30")
        Host.click(activity, R.id.clcBtn)
        // 100 shares at 50, target average 40, new price 30: (5000 + 30x) / (100 + x) = 40 gives x
        // = 100, costing $3,000, for 200 shares and $8,000 in all.
        assertEquals("100", Host.value(root, R.id.newShareQty))
        assertEquals("$3,000", text(R.id.newPrice))
        assertEquals("200", Host.value(root, R.id.total_Shares_txt))
        assertEquals("$8,000", Host.value(root, R.id.total_Cost_txt))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.profitlossly).visibility)

        Host.click(activity, R.id.proftiBtn)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.clcBtn).performClick()
        // An empty sell price is reported by a toast, not by a snackbar.
        assertEquals(activity.getString(R.string.ToastSellPrice), ShadowToast.getTextOfLatestToast())
        sheet.findViewById<EditText>(R.id.sellPrice).setText("45")
        sheet.findViewById<View>(R.id.clcBtn).performClick()
        // 200 shares sold at 45 bring $9,000; the profit is $1,000, which is 12.5% of $8,000.
        assertEquals("$8,000", Host.value(sheet.window!!.decorView, R.id.netBuyPrice))
        assertEquals("$9,000", Host.value(sheet.window!!.decorView, R.id.netSellPrice))
        assertEquals("$1,000 (12.5%)", Host.value(sheet.window!!.decorView, R.id.netProfit))

        // 1 % on the buy side, 10 flat on the sell side; both choices are remembered.
        sheet.findViewById<EditText>(R.id.buyCommission).setText("1")
        sheet.findViewById<EditText>(R.id.sellCommission).setText("10")
        sheet.findViewById<View>(R.id.buyCPercentage).performClick()
        sheet.findViewById<View>(R.id.sellCPrice).performClick()
        // Buy side 8000 plus 1% is 8080; sell side 9000 minus 10 is 8990; the profit is 910, and
        // 910 / 8080 rounds to 11.26%.
        assertEquals("$8,080", Host.value(sheet.window!!.decorView, R.id.netBuyPrice))
        assertEquals("$8,990", Host.value(sheet.window!!.decorView, R.id.netSellPrice))
        assertEquals("$910 (11.26%)", Host.value(sheet.window!!.decorView, R.id.netProfit))
        val prefs = PreferencesHolder.getPreferences()
        assertEquals("Percentage", prefs.prefs.getString(prefs.buyPercentageKey, null))
        assertEquals("10", prefs.sellCommission)

        Host.click(activity, R.id.resetBtn)
        // Reset empties the inputs and hides the profit row again.
        assertEquals("", text(R.id.original_Share_txt))
        assertEquals(View.GONE, root.findViewById<View>(R.id.profitlossly).visibility)
    }

    @Test
    fun averagePriceChecksEachFieldAndTheTargetRange() {
        Host.open(activity, 1)
        // Each case leaves one field empty, or 0 for the purchase price, and expects that field's
        // label in lower case after pleaseaddvalue.
        val checks = listOf(
            listOf("", "50", "40", "30") to R.string.original_share,
            listOf("100", "0", "40", "30") to R.string.purchase_price,
            listOf("100", "50", "", "30") to R.string.averaged_price_per_sharehint,
            listOf("100", "50", "40", "") to R.string.new_purchase_price
        )
        for ((inputs, field) in checks) {
            averageInputs(*inputs.toTypedArray())
            Host.click(activity, R.id.clcBtn)
            assertEquals(activity.getString(R.string.pleaseaddvalue) + activity.getString(field).lowercase(), Host.snackbar(activity))
        }
        // A target average of 55 is above the purchase price 50, so the range message shows and
        // the target field gets focus.
        averageInputs("100", "50", "55", "30")
        Host.click(activity, R.id.clcBtn)
        val message = activity.getString(R.string.averaged_price_per_sharehint) + activity.getString(R.string.mustbeless) +
            activity.getString(R.string.purchase_price).lowercase() + activity.getString(R.string.higherthan) +
            activity.getString(R.string.new_purchase_price).lowercase()
        assertEquals(message, Host.snackbar(activity))
        assertTrue(activity.findViewById<View>(R.id.new_Avrage_price_txt).hasFocus())
    }

    @Test
    fun lossRecoveryInBothModes() {
        val root = Host.open(activity, 3).requireView()
        // Nothing stored: the loss is typed.
        assertEquals(View.GONE, root.findViewById<View>(R.id.currentPriceLy).visibility)
        // The loss-typed mode: 100 shares at 50 with a loss of 20 and 10 left to recover.
        lossInputs("100", "50")
        Host.type(activity, R.id.currentlossEt, "20")
        Host.type(activity, R.id.recoverlossEt, "10")
        Host.click(activity, R.id.clcBtn)
        // Both modes must give this result, so assertRecovered is shared.
        assertRecovered(root)

        Host.click(activity, R.id.swipeTxtCurrentLoss)
        Host.choose(0)
        // Choice 0 stores the current-price mode, which shows the current price field and clears
        // the totals.
        assertTrue(PreferencesHolder.getPreferences().isCurrentPriceMode())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.currentPriceLy).visibility)
        assertEquals("", Host.value(root, R.id.total_Cost_txt))
        assertFalse(Host.dialog().isShowing)
        lossInputs("100", "50")
        Host.type(activity, R.id.currentSharePrice, "40")
        // Typing a current price of 40 against 50 fills the loss field with 20, since (50 - 40) /
        // 50 is 20%.
        assertEquals("20", text(R.id.currentlossEt))
        Host.type(activity, R.id.recoverlossEt, "10")
        Host.click(activity, R.id.clcBtn)
        assertRecovered(root)
    }

    @Test
    fun lossRecoveryChecks() {
        Host.open(activity, 3)
        fun expect(message: Int) {
            Host.click(activity, R.id.clcBtn)
            assertEquals(activity.getString(message), Host.snackbar(activity))
        }
        // The checks come one at a time: each input fixed reveals the next message.
        lossInputs("", "50")
        expect(R.string.ToastnumShare)
        lossInputs("100", "")
        expect(R.string.ToastPurchasePrice)
        lossInputs("100", "50")
        Host.type(activity, R.id.currentlossEt, "100")
        // A loss of 100 is rejected, and a recover value of 20, equal to the loss, is rejected
        // too.
        expect(R.string.ToastCurrentLossMax)
        Host.type(activity, R.id.currentlossEt, "20")
        expect(R.string.ToastRecoverLoss)
        Host.type(activity, R.id.recoverlossEt, "20")
        expect(R.string.ToastcurrentRecoverLoss)

        Host.click(activity, R.id.swipeTxtCurrentLoss)
        Host.choose(0)
        lossInputs("100", "50")
        Host.type(activity, R.id.recoverlossEt, "10")
        // In current-price mode a missing current price gets its own message.
        expect(R.string.ToastCurrentPrice)
    }

    private fun assertRecovered(root: View) {
        assertEquals("100", Host.value(root, R.id.newShareQty))
        assertEquals("$4,000", text(R.id.newPrice))
        assertEquals("200", Host.value(root, R.id.total_Shares_txt))
        assertEquals("$9,000", Host.value(root, R.id.total_Cost_txt))
        // Buying 100 at 40 costs $4,000, so $9,000 over 200 shares is an average of $45, which is
        // 10% under the purchase price 50.
        assertEquals("$45", Host.value(root, R.id.Average_total_Cost_txt))
    }

    private fun averageInputs(vararg values: String) {
        listOf(R.id.original_Share_txt, R.id.purchase_Price_txt, R.id.new_Avrage_price_txt, R.id.new_Purchase_Price_txt)
            .forEachIndexed { i, id -> Host.type(activity, id, values[i]) }
    }

    private fun lossInputs(shares: String, price: String) {
        Host.type(activity, R.id.numShare, shares)
        Host.type(activity, R.id.purchasePrice, price)
    }

    /**
     * Reads through the activity, so any field shown in it can be checked, not only those under
     * the fragment's root.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
}

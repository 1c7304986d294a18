/*
 * Drives the stock-average screen of MainActivity under Robolectric through the Host helpers: it
 * opens home entry 0, types into the row list, taps buttons and menu items, and reads the value
 * labels. Each test starts from cleared preferences and database, reset in setUp. The companion
 * helpers find row views by adapter position, so a row must be laid out before it is filled.
 */
package app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.calc.util.PreferencesHolder
import app.model.StockDetails
import app.ui.StockAverageFragment
import app.ui.StockHistoryFragment
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StockAverageTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun averagesTheFilledRowsAndReshowsThemWithThePickedDecimalPlaces() {
        val activity = Host.main()
        val screen = Host.open(activity, 0) as StockAverageFragment
        val root = screen.requireView()
        // With no saved preferences the screen starts with five rows, and the list shows that
        // many.
        assertEquals(5, PreferencesHolder.getPreferences().getStockLine())
        assertEquals(5, root.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        fillRow(activity, 0, "10", "100")
        fillRow(activity, 1, "20", "78")
        // Each row contributes quantity times price: 10×100 + 20×78 = 2560 over 30 shares, so the
        // average 85.333… shows with three decimal places by default.
        Host.click(activity, R.id.clcBtn)
        assertEquals("30", Host.value(root, R.id.total_Shares_txt))
        assertEquals("$2,560", Host.value(root, R.id.total_Cost_txt))
        assertEquals("$85.333", Host.value(root, R.id.Average_total_Cost_txt))

        shadowOf(activity).clickMenuItem(R.id.decimal)
        // Item 2 of the decimal dialog stores 4 places, and the already shown average is redrawn
        // at once without tapping calculate again.
        Host.choose(2)
        assertEquals(4, PreferencesHolder.getPreferences().getDecimalPlaces())
        assertEquals("$85.3333", Host.value(root, R.id.Average_total_Cost_txt))
        assertFalse(Host.dialog().isShowing)
    }

    @Test
    fun rowsWithoutBothValuesAreLeftOutAndResetClearsAll() {
        val activity = Host.main()
        val root = Host.open(activity, 0).requireView()
        // A row with a quantity but no price counts as unfilled, so the calculation shows the row
        // snackbar and keeps the save row hidden.
        fillRow(activity, 0, "10", "")
        Host.click(activity, R.id.clcBtn)
        assertEquals(activity.getString(R.string.ToastStockRows), Host.snackbar(activity))
        assertEquals(View.GONE, root.findViewById<View>(R.id.savely).visibility)

        // Once one complete row exists, the incomplete row 0 is skipped: 5 shares at 2 give 5 and
        // $2.
        fillRow(activity, 1, "5", "2")
        Host.click(activity, R.id.clcBtn)
        assertEquals("5", Host.value(root, R.id.total_Shares_txt))
        assertEquals("$2", Host.value(root, R.id.Average_total_Cost_txt))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.savely).visibility)

        // Reset empties totals and inputs but keeps each row's serial number, here "2" for
        // position 1.
        Host.click(activity, R.id.resetBtn)
        assertEquals("", Host.value(root, R.id.total_Shares_txt))
        assertEquals("", row(activity, 1).findViewById<EditText>(R.id.original_Share_txt).text.toString())
        assertEquals("2", row(activity, 1).findViewById<TextView>(R.id.srNO).text)
        assertEquals(View.GONE, root.findViewById<View>(R.id.savely).visibility)
    }

    @Test
    fun historyMenuItemShowsOnlyWithSavedStocksAndOpensTheHistory() {
        val activity = Host.main()
        Host.open(activity, 0)
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertFalse(menu.findItem(R.id.history).isVisible)
        // Going back to home lets entry 0 be opened again after the database has a saved stock.
        activity.onBackPressed()
        Host.idle()

        // Room inserts are run on the app's disk executor and waited on before the screen reopens.
        Host.onDisk { Host.db(activity).stockDetailDao().insert(StockDetails(1, 1, "Acme", "1", "2", "2.0", "1.0", "2.0")) }
        Host.open(activity, 0)
        assertTrue(menu.findItem(R.id.history).isVisible)
        shadowOf(activity).clickMenuItem(R.id.history)
        Host.idle()
        assertTrue(Host.shown(activity) is StockHistoryFragment)
    }

    companion object {
        /**
         * Throws if the row at index has no view holder, for example when it is scrolled out of
         * view.
         */
        fun row(activity: MainActivity, index: Int): View =
            activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(index)!!.itemView

        fun fillRow(activity: MainActivity, index: Int, quantity: String, price: String) {
            row(activity, index).findViewById<EditText>(R.id.original_Share_txt).setText(quantity)
            row(activity, index).findViewById<EditText>(R.id.buy_Share_txt).setText(price)
        }
    }
}

/*
 * Robolectric tests of saving a stock from the stock average screen, through the name screen, into
 * the history list. They check the stored rows against the data access objects. Each test starts
 * from Host.reset() and a fresh MainActivity. The save helper always enters two rows, 10 at 100
 * and 20 at 78, so totals are predictable: 30 shares, cost 2,560, average 85.333. Other cases
 * cover a name that differs only in case, a blank name, the 25-stock limit, delete confirmed
 * through a snackbar action, and editing with added rows.
 */
package app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.StockAverageTest.Companion.fillRow
import app.data.StockNameDaoImpl
import app.model.ShareItem
import app.ui.StockAverageFragment
import app.ui.StockEditFragment
import app.ui.StockHistoryFragment
import app.ui.StockNameFragment
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SavedStocksTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Host.reset()
        activity = Host.main()
    }

    @Test
    fun savedStockIsListedAndANameIsTakenOnce() {
        save("Acme")
        assertEquals(activity.getString(R.string.savemessage), ShadowToast.getTextOfLatestToast())
        assertTrue(Host.shown(activity) is StockHistoryFragment)
        assertEquals(listOf("Acme", "$85.333", "30", "$2,560"), historyRow(0))
        // Both rows are stored, in entry order, and the first carries stockLine 2 for the two-line
        // save.
        val rows = Host.onDisk { Host.db(activity).stockDetailDao().loadAll() }
        assertEquals(listOf("10", "20"), rows.map { it.quantity })
        assertEquals(2, rows[0].stockLine)

        // Back from the history skips the name screen.
        activity.onBackPressed()
        Host.idle()
        assertTrue(Host.shown(activity) is StockAverageFragment)
        // Back from the history lands on the average screen rather than the name screen, so the
        // save button must be pressed again to reach the name field.
        Host.click(activity, R.id.saveBtn)
        // "ACME" differs from "Acme" only in case and is refused, leaving a single distinct
        // stockId in the name table.
        nameAndSave("ACME")
        assertEquals(activity.getString(R.string.stocknamechecktoast), Host.snackbar(activity))
        assertEquals(1, Host.onDisk { Host.db(activity).stockNameDao().loadAll().map { it.stockId }.distinct().size })
    }

    @Test
    fun blankNamesAndMoreThanTwentyFiveStocksAreRefused() {
        Host.open(activity, 0)
        fillRow(activity, 0, "1", "1")
        Host.click(activity, R.id.saveBtn)
        // A space and "0" are both refused with the same message.
        for (blank in listOf(" ", "0")) {
            nameAndSave(blank)
            assertEquals(activity.getString(R.string.stocknametoast), Host.snackbar(activity))
        }
        val names = Host.db(activity).stockNameDao() as StockNameDaoImpl
        // Twenty-five names are inserted straight through the insertion adapter, filling the limit
        // without going through the UI, so the next save through the name screen is refused.
        Host.onDisk { (1..25).forEach { names.insertionAdapter.insert(ShareItem("Stock $it")) } }
        nameAndSave("One more")
        assertEquals(activity.getString(R.string.stocknamelimit), Host.snackbar(activity))
        // The refused name is not stored and the name screen stays open.
        assertNull(Host.onDisk { names.findByName("One more") })
        assertTrue(Host.shown(activity) is StockNameFragment)
    }

    @Test
    fun deleteAfterOkRemovesTheStockAndAnEmptyListGoesBack() {
        save("Acme")
        historyView(0).findViewById<View>(R.id.deleteBtn).performClick()
        Host.idle()
        assertTrue(Host.snackbar(activity)!!.startsWith(activity.getString(R.string.deletemessage)))
        // The snackbar alone does not delete; the row remains until its action is clicked.
        assertEquals(1, historyCount())
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        Host.idle()
        assertEquals(activity.getString(R.string.stockdeletetoast), ShadowToast.getTextOfLatestToast())
        // After the action, both the detail rows and the name are gone, and with an empty history
        // the screen returns to the average fragment.
        assertTrue(Host.onDisk { Host.db(activity).stockDetailDao().loadAll() }.isEmpty())
        assertNull(Host.onDisk { Host.db(activity).stockNameDao().findByName("Acme") })
        assertTrue(Host.shown(activity) is StockAverageFragment)
    }

    @Test
    fun editingASavedStockUpdatesItsRowsAndTotals() {
        save("Acme")
        save("Beta")
        assertEquals(listOf("Acme", "Beta"), (0..1).map { historyRow(it)[0] })
        historyView(0).findViewById<View>(R.id.editBtn).performClick()
        Host.idle()
        val edit = Host.shown(activity) as StockEditFragment
        assertEquals("$2,560", Host.value(edit.requireView(), R.id.total_Cost_txt))
        // The second row holds 20 at 78, so the field showing "78" is the price.
        assertEquals("78", rowInput(1, R.id.buy_Share_txt).text.toString())
        rowInput(1, R.id.buy_Share_txt).setText("90")
        Host.click(activity, R.id.saveBtn)
        assertEquals(activity.getString(R.string.updatemessage), ShadowToast.getTextOfLatestToast())
        // Changing 78 to 90 gives 1000 + 1800 = 2800 over 30 shares, an average of 93.333. Beta
        // keeps its own rows.
        assertEquals(listOf("Acme", "$93.333", "30", "$2,800"), historyRow(0))
        assertEquals(listOf("Beta", "$85.333", "30", "$2,560"), historyRow(1))

        // More rows than stored: the stored ones are updated and the added ones inserted.
        historyView(0).findViewById<View>(R.id.editBtn).performClick()
        Host.idle()
        // The lines menu item opens a chooser; item 2 gives three rows, one more than the two
        // stored.
        shadowOf(activity).clickMenuItem(R.id.lines)
        Host.choose(2)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // Rows are 40 at 100, 20 at 90 and 30 at 10: 4000 + 1800 + 300 = 6100 over 90 shares,
        // about 67.778.
        fillRow(activity, 0, "40", "100")
        fillRow(activity, 2, "30", "10")
        Host.click(activity, R.id.saveBtn)
        assertEquals(listOf("Acme", "$67.778", "90", "$6,100"), historyRow(0))
        // Acme now has three detail rows and Beta two, so five in all: the first two are updated
        // and the third inserted.
        assertEquals(5, Host.onDisk { Host.db(activity).stockDetailDao().loadAll() }.size)
        historyView(0).findViewById<View>(R.id.editBtn).performClick()
        Host.idle()
        assertEquals("40", rowInput(0, R.id.original_Share_txt).text.toString())
        assertEquals("$6,100", Host.value((Host.shown(activity) as StockEditFragment).requireView(), R.id.total_Cost_txt))
    }

    /**
     * Saves rows 10 @ 100 and 20 @ 78 under [name] from the stock average screen; ends on the
     * history.
     */
    private fun save(name: String) {
        // Leaves the history first, because its back press returns to the average screen. Only if
        // that screen is still not shown is it opened from the home grid.
        if (Host.shown(activity) is StockHistoryFragment) {
            activity.onBackPressed()
            Host.idle()
        }
        if (Host.shown(activity) !is StockAverageFragment) {
            Host.open(activity, 0)
        }
        fillRow(activity, 0, "10", "100")
        fillRow(activity, 1, "20", "78")
        Host.click(activity, R.id.saveBtn)
        nameAndSave(name)
    }

    private fun nameAndSave(name: String) {
        Host.type(activity, R.id.stockname, name)
        Host.click(activity, R.id.saveBtn)
    }

    private fun historyCount() = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount

    private fun historyView(index: Int): View =
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * Columns in order: name, average cost, total shares, total cost.
     */
    private fun historyRow(index: Int) = listOf(R.id.stockName, R.id.Average_total_Cost_txt, R.id.totalShare, R.id.totalCost)
        .map { historyView(index).findViewById<TextView>(it).text.toString() }

    /**
     * Row lookup comes from StockAverageTest, since the edit screen uses the same row layout.
     */
    private fun rowInput(index: Int, id: Int): EditText = StockAverageTest.row(activity, index).findViewById(id)
}

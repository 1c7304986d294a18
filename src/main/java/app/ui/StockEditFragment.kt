/*
 * Works on newStocks, which setSelectedStocks builds from the stored rows' quantity and price; it
 * must run before the view is created, because refreshLayout and updateDisplay read newStocks.
 * refreshLayout grows or trims that list to selectedStockLine and hands it to a new adapter, and
 * updateDisplay sums its filled rows with StockAverageFragment's helpers. A line pick comes back
 * through LineCountSelectListener, which stores the count and calls refreshLayout then
 * updateDisplay. Every button other than reset recomputes first, and save queues
 * SaveSelectedStocksRunnable on the disk IO executor only when shares are above zero.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.calc.util.CurrencyFormatter
import app.data.AppExecutors
import app.databinding.StockAverageMoreBinding
import app.model.ShareItem
import app.model.StockDetails
import app.model.StockValue
import app.ui.adapters.StockValueAdapter
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.database.AppDatabase

/**
 * Edits a saved stock: its rows, how many are shown (the menu's line picker) and its totals. Save
 * writes the rows back through SaveSelectedStocksRunnable.
 */
class StockEditFragment : BaseFragment(), View.OnClickListener {
    lateinit var mDb: AppDatabase

    /**
     * The stock's stored rows (StockDetails), in id order.
     */
    lateinit var selectedStockList: List<ShareItem>

    /**
     * The rows shown. The adapter edits them in place, so they are also the new values.
     */
    lateinit var originalStocks: ArrayList<StockValue>
    lateinit var newStocks: ArrayList<StockValue>
    lateinit var dialog: AlertDialog
    /**
     * The row count that refreshLayout last applied; the line picker checks index lineNumber - 1,
     * so 3 rows check option "3".
     */
    var lineNumber = 0
    /**
     * The count wanted next: setSelectedStocks sets it to the stored row count,
     * LineCountSelectListener to the picked option.
     */
    var selectedStockLine = 0

    /**
     * Total cost, total shares and average cost of the filled rows, as updateDisplay last worked
     * them out.
     */
    var totalCost = 0.0
    var totalShares = 0.0
    var averageCost = 0.0

    /**
     * Set by ShowSelectedStocksTask. The screen is shown in the container, not as a dialog.
     */
    var isCancelable = false
    val stockLineOptions = arrayOf<CharSequence>("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
    private var binding: StockAverageMoreBinding? = null

    fun setSelectedStocks(stocks: List<ShareItem>) {
        selectedStockList = stocks
        // The cast throws ClassCastException if any item is not a StockDetails.
        newStocks = ArrayList(stocks.map { StockValue((it as StockDetails).quantity, it.price) })
        selectedStockLine = stocks.size
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StockAverageMoreBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        (mActivity as MainActivity).supportActionBar?.title = getString(R.string.editstocktitle)
        mDb = AppDatabase.getInstance(mActivity!!.applicationContext)
        StockAverageFragment.bindControls(binding!!, view, this)
        refreshLayout()
        updateDisplay()
    }

    override fun clearViews() {
        binding = null
    }

    /**
     * Shows selectedStockLine rows: the current values first, then empty rows.
     */
    fun refreshLayout() {
        lineNumber = selectedStockLine
        // Rows are removed from the end: with 3 rows and 1 chosen, the last two and their values
        // are gone, and choosing 3 again adds empty rows.
        while (newStocks.size < lineNumber) {
            newStocks.add(StockValue())
        }
        while (newStocks.size > lineNumber) {
            newStocks.removeAt(newStocks.size - 1)
        }
        // originalStocks becomes the same list object as newStocks, so the two always hold the
        // same rows.
        originalStocks = newStocks
        // Without a view the list is still resized, but no adapter is set.
        binding?.recyclerview?.adapter = StockValueAdapter(newStocks, mActivity!!)
    }

    fun updateDisplay() {
        val sums = StockAverageFragment.totals(StockAverageFragment.filledRows(newStocks))
        totalCost = sums.second
        totalShares = sums.first
        // With no filled row this is 0/0, NaN; save is refused then because totalShares is 0.
        averageCost = totalCost / totalShares
        // The totals are stored even without a view; only the display is skipped.
        val binding = binding ?: return
        StockAverageFragment.showTotals(binding, totalShares, totalCost, mActivity!!)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.resetBtn -> {
                for (row in newStocks) {
                    row.quantity = ""
                    row.price = ""
                }
                binding!!.recyclerview.adapter!!.notifyDataSetChanged()
                updateDisplay()
            }
            else -> {
                // Every button but reset lands here, so calculate only recomputes and shows the
                // totals, while save also writes.
                updateDisplay()
                if (totalShares == 0.0) {
                    CurrencyFormatter.showSnackbar(mActivity!!, getString(R.string.ToastStockRows))
                } else if (v.id == R.id.saveBtn) {
                    // The runnable gets the fragment itself and runs on the disk IO executor.
                    AppExecutors.getInstance().diskIO.execute(SaveSelectedStocksRunnable(this))
                }
            }
        }
        // Runs after every click, reset included.
        CurrencyFormatter.hideKeyboard(mActivity!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.stock_edit, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.lines) {
            return super.onOptionsItemSelected(item)
        }
        // Kept in the field so DismissLineDialogRunnable can dismiss it after a pick.
        dialog = AlertDialog.Builder(mActivity!!)
            .setTitle(getString(R.string.selecttheaction))
            .setSingleChoiceItems(stockLineOptions, lineNumber - 1, LineCountSelectListener(this))
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
        dialog.show()
        return true
    }
}

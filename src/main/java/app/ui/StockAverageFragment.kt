/*
 * Keeps the calculator's rows in stockValues, built once in onCreate from the stored line count.
 * The last result is kept in totalShares and totalCost, which outlive the view because clearViews
 * drops only the binding. The companion's helpers read no fragment state, so StockEditFragment
 * reuses them to filter and sum rows, wire the same layout and show totals. Calculate and save
 * both run calculate, which filters, sums and redraws; reset empties every row and the totals. The
 * history menu item follows hasStocks, which a disk IO task started from onViewCreated sets.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.calc.util.CurrencyFormatter
import app.calc.util.PreferencesHolder
import app.data.AppExecutors
import app.databinding.StockAverageMoreBinding
import app.model.StockItem
import app.model.StockValue
import app.ui.adapters.StockValueAdapter
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.database.AppDatabase

/**
 * Stock average calculator: rows of quantity and price, and the total shares, total cost and
 * average cost of the filled rows. Its menu opens the saved stocks, while there are any, and the
 * decimal places picker. Save hands the filled rows and their totals to StockNameFragment.
 */
class StockAverageFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * Rows shown while no stock line count is stored.
         */
        const val DEFAULT_STOCK_LINES = 5

        /**
         * Rows with both a quantity and a price, neither of them "0".
         */
        fun filledRows(rows: List<StockValue>): List<StockValue> = rows.filter {
            // normalizeAmount runs before parsing so comma-decimal text can parse; text that still
            // fails to parse, such as "", gives null and the row is skipped.
            val quantity = CurrencyFormatter.normalizeAmount(it.quantity).toDoubleOrNull()
            val price = CurrencyFormatter.normalizeAmount(it.price).toDoubleOrNull()
            // Checked after parsing, so any text that parses to zero drops the row, not only "0";
            // a row of 10 at 0 adds nothing.
            quantity != null && quantity != 0.0 && price != null && price != 0.0
        }

        /**
         * Total shares and total cost of the given rows.
         */
        fun totals(rows: List<StockValue>): Pair<Double, Double> {
            var shares = 0.0
            var cost = 0.0
            for (row in rows) {
                val quantity = CurrencyFormatter.normalizeAmount(row.quantity).toDouble()
                shares += quantity
                // Each row adds quantity times price: rows 10 at 5 and 20 at 8 give shares 30 and
                // cost 50 + 160 = 210.
                cost += quantity * CurrencyFormatter.normalizeAmount(row.price).toDouble()
            }
            // first is shares and second is cost; both callers read them in that order.
            return Pair(shares, cost)
        }

        /**
         * Labels the total rows and sends the screen's buttons to [listener].
         */
        fun bindControls(binding: StockAverageMoreBinding, view: View, listener: View.OnClickListener) {
            // Each total row has a labelView and a txtView; only the labels are set here, and
            // showTotals fills the values.
            binding.total_Shares_txt.labelView.text = view.context.getString(R.string.total_share)
            binding.total_Cost_txt.labelView.text = view.context.getString(R.string.total_cost)
            binding.Average_total_Cost_txt.labelView.text = view.context.getString(R.string.averaged_price_per_share)
            binding.recyclerview.layoutManager = LinearLayoutManager(view.context)
            // The calculate and reset buttons are found by id, the save button through the
            // binding; all three go to one listener, which tells them apart by view id.
            view.findViewById<Button>(R.id.clcBtn).setOnClickListener(listener)
            view.findViewById<Button>(R.id.resetBtn).setOnClickListener(listener)
            binding.saveBtn.setOnClickListener(listener)
        }

        /**
         * Shows the totals, or clears them when there are no shares.
         */
        fun showTotals(binding: StockAverageMoreBinding, shares: Double, cost: Double, activity: Activity) {
            // With zero shares this is 0/0 or x/0 in Double, giving NaN or infinity, but no value
            // is shown then. Cost 210 over 30 shares gives 7.
            val average = cost / shares
            val fmt = CurrencyFormatter
            binding.total_Shares_txt.txtView.text =
                if (shares == 0.0) "" else fmt.formatNumber(shares, fmt.hasFraction(shares), activity)
            binding.total_Cost_txt.txtView.text =
                if (shares == 0.0) "" else fmt.formatCurrency(cost, fmt.hasFraction(cost), activity)
            binding.Average_total_Cost_txt.txtView.text =
                if (shares == 0.0) "" else fmt.formatCurrency(average, fmt.hasFraction(average), activity)
        }
    }

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var database: AppDatabase
    /**
     * Assigned only when the decimal picker opens; DismissDecimalDialogRunnable reads it, so it
     * must be set before that runs.
     */
    lateinit var dialog: AlertDialog

    /**
     * Set by InvalidateMenuTask; the history item shows only while saved stocks exist.
     */
    var hasStocks = false

    /**
     * Fallback used when the stored decimal places value is 0.
     */
    var decimalPlaces = 3
    /**
     * The checked index is places minus 2: 3 places checks index 1, 10 checks index 8.
     */
    val decimalOptions = arrayOf<CharSequence>("2", "3", "4", "5", "6", "7", "8", "9", "10")

    /**
     * Null outside the view's lifetime; updateSummary returns early then, while the click handlers
     * use !!.
     */
    private var binding: StockAverageMoreBinding? = null
    /**
     * Created once; reset clears its rows' fields in place and tells the adapter through
     * notifyDataSetChanged.
     */
    private val stockValues = ArrayList<StockValue>()
    /**
     * Only calculate and reset change these, so after the view is recreated they still hold the
     * last result.
     */
    private var totalShares = 0.0
    private var totalCost = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A stored 0 counts as unset: the default is committed and used instead.
        var lines = PreferencesHolder.getPreferences().getStockLine()
        if (lines == 0) {
            lines = DEFAULT_STOCK_LINES
            PreferencesHolder.getPreferences().setStockLine(lines)
        }
        // Each row starts as an empty StockValue: with no stored count, 5 empty rows.
        repeat(lines) { stockValues.add(StockValue()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StockAverageMoreBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (mActivity as MainActivity).supportActionBar?.title = getString(R.string.stockaveragetitle)
        // onCreateView has just set the binding, so !! holds here.
        val binding = binding!!
        bindControls(binding, view, this)
        binding.recyclerview.adapter = StockValueAdapter(stockValues, mActivity!!)
        // The save row shows only while the kept totals have shares, so a recreated view matches
        // the last calculation.
        binding.savely.visibility = if (totalShares == 0.0) View.GONE else View.VISIBLE
        updateSummary()
        // database is assigned before the disk IO task is queued, and the task is given this
        // fragment.
        database = AppDatabase.getInstance(mActivity!!.applicationContext)
        AppExecutors.getInstance().diskIO.execute(InvalidateMenuTask(this))
    }

    override fun clearViews() {
        binding = null
    }

    /**
     * Shows the totals of the last calculation, with the current decimal places.
     */
    fun updateSummary() {
        // Returns without effect while there is no view; the kept totals are shown again on the
        // next onViewCreated.
        val binding = binding ?: return
        showTotals(binding, totalShares, totalCost, mActivity!!)
    }

    /**
     * Works out and shows the totals of the filled rows, and returns those rows; null, with a
     * snackbar, when none is filled.
     */
    private fun calculate(): List<StockValue>? {
        val filled = filledRows(stockValues)
        if (filled.isEmpty()) {
            CurrencyFormatter.showSnackbar(mActivity!!, getString(R.string.ToastStockRows))
            return null
        }
        // The totals are replaced only when a row is filled, so with none the previous result
        // stays on screen.
        val sums = totals(filled)
        totalShares = sums.first
        totalCost = sums.second
        updateSummary()
        binding!!.savely.visibility = View.VISIBLE
        CurrencyFormatter.hideKeyboard(mActivity!!)
        return filled
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clcBtn -> calculate()
            // Clears fields in place instead of replacing rows, so the row count stays the same.
            R.id.resetBtn -> {
                for (row in stockValues) {
                    row.quantity = ""
                    row.price = ""
                }
                binding!!.recyclerview.adapter!!.notifyDataSetChanged()
                totalShares = 0.0
                totalCost = 0.0
                updateSummary()
                binding!!.savely.visibility = View.GONE
                CurrencyFormatter.hideKeyboard(mActivity!!)
            }
            // Save recalculates first; with no filled row the snackbar shows and nothing opens.
            R.id.saveBtn -> calculate()?.let { filled ->
                (mActivity as MainActivity).showFragment(StockNameFragment().also {
                    // Only the filled rows are passed, each through copy(), in a new ArrayList.
                    it.stockValues = ArrayList(filled.map { row -> row.copy() })
                    // One StockItem of the filled row count, then cost, shares and average as
                    // Double text: rows 10 at 5 and 20 at 8 give 2, "210.0", "30.0", "7.0".
                    it.stockArrayList = arrayListOf(
                        StockItem(filled.size, totalCost.toString(), totalShares.toString(), (totalCost / totalShares).toString())
                    )
                    // BaseFragment.onViewCreated calls requireArguments, so the next fragment must
                    // have arguments, here with an empty title.
                    it.arguments = Bundle().apply { putString("title", "") }
                })
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.stock_average, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Read each time the menu is prepared; ?. skips a menu without the history item.
        menu.findItem(R.id.history)?.isVisible = hasStocks
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.history -> (mActivity as MainActivity).showFragment(StockHistoryFragment().also {
                it.arguments = Bundle().apply { putString("title", "") }
            })
            R.id.decimal -> {
                // A stored 0 keeps the current decimalPlaces, 3 unless changed, so the checked
                // index decimalPlaces - 2 stays in range.
                val stored = PreferencesHolder.getPreferences().getDecimalPlaces()
                if (stored != 0) {
                    decimalPlaces = stored
                }
                // Kept in the field before show, so the dismissal posted by the picker's listener
                // can find it.
                dialog = AlertDialog.Builder(mActivity!!)
                    .setTitle(getString(R.string.selecttheaction))
                    .setSingleChoiceItems(decimalOptions, decimalPlaces - 2, DecimalPickerClickListener(this))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create()
                dialog.show()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items report true, so the click is not passed on.
        return true
    }
}

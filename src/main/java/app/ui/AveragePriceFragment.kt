/*
 * Works out how many shares to buy at a new price so a holding reaches a chosen average price,
 * then estimates profit or loss on selling the enlarged holding. normalizeInputs copies the four
 * main fields into string properties, validateInputs checks them, and showResults fills the result
 * rows and stores the total share count and target average. The profit button runs that chain and
 * opens a bottom sheet; calculateProfit then reuses the stored values with the sheet's sell price
 * and commissions. Sheet views are bound only when the sheet opens, so every other sheet handler
 * depends on that having happened first.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import app.calc.util.CurrencyFormatter
import app.calc.util.PreferencesHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.sample.so.SACalculator
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import java.util.Currency
import java.util.Locale

class AveragePriceFragment : BaseFragment(), View.OnClickListener {

    /**
     * Normalized text of the four main inputs, refreshed by normalizeInputs. It runs at the end of
     * onViewCreated and at the start of every onClick, so these are set before any calculation
     * reads them.
     */
    lateinit var buyQty: String
    lateinit var buyPriceStr: String
    lateinit var newaveragePriceStr: String
    lateinit var newbuyPriceStr: String
    /**
     * Views of the bottom sheet, assigned in the proftiBtn branch of onClick each time the sheet
     * is built. Reading them before that throws UninitializedPropertyAccessException.
     */
    lateinit var netLossLiner: LinearLayout
    lateinit var netProfitLiner: LinearLayout
    lateinit var sellCPercentage: RadioButton
    lateinit var buyCPercentage: RadioButton
    lateinit var buyCPrice: RadioButton
    lateinit var sellCPrice: RadioButton
    lateinit var sheetView: View
    /**
     * Total share count after the extra purchase, set by showResults and used as the quantity in
     * calculateProfit.
     */
    var newBuyQty = 0.0
    /**
     * Target average price parsed in showResults; calculateProfit uses it as the per-share cost.
     */
    var newaveragePrice = 0.0
    /**
     * Commission and sell price text as read from the sheet, with empty commissions replaced by
     * "0" before parsing.
     */
    lateinit var buyCommission: String
    lateinit var sellCommission: String
    lateinit var sellPrice: String
    lateinit var txtSellPrice: EditText
    lateinit var buyComsn: EditText
    lateinit var sellCommsn: EditText
    lateinit var netBuyPrice: LinearLayout
    lateinit var netSellPrice: LinearLayout
    lateinit var netProfit: LinearLayout
    lateinit var netLoss: LinearLayout

    /**
     * Holds either "Percentage" or "Price". It is seeded from preferences when the sheet opens and
     * changed by the four mode buttons.
     */
    var buyCalcMode: String = "Percentage"
    var sellCalcMode: String = "Percentage"
    companion object {
        const val ZERO = 0
    }

    @SuppressLint("SetTextI18n")
    fun showResults() {
        // Stops before any parsing when a field is empty, zero or out of order; validateInputs has
        // already shown the message.
        if (validateInputs()) {
            return
        }
        val calculator = SACalculator()
        // Example: 100 shares at 50 gives a held cost of 5000.
        val heldShares = buyQty.toDouble()
        val heldCost = buyPriceStr.toDouble() * buyQty.toDouble()
        newaveragePrice = newaveragePriceStr.toDouble()
        // The added share count. It is added to the original count and priced at the new purchase
        // price below.
        val addedShares = calculator.newShareQt(buyQty.toDouble(), buyPriceStr.toDouble(), newbuyPriceStr.toDouble(), newaveragePrice, 5.62454645454549E17)
        // Kept on the fragment so calculateProfit can use it after this method returns.
        newBuyQty = heldShares + addedShares
        val addedCost = addedShares * newbuyPriceStr.toDouble()
        // true when the original share count is not a whole number
        var fractionalShares = true
        try {
            // toLong throws for text such as "12.5", so fractionalShares stays true. The flag is
            // passed to every format call below.
            buyQty.toLong()
            fractionalShares = false
        } catch (e: Exception) {
        }
        // These views come from the fragment's own layout through the cache, not from the bottom
        // sheet.
        val newPriceLabel = findCachedView<TextView>(R.id.totalnpLabel)!!
        newPriceLabel.text = getString(R.string.totalnewshareprices)
        val fmt = CurrencyFormatter.instance
        val totalCostRow = findCachedView<View>(R.id.total_Cost_txt)!!
        val totalCostText = totalCostRow.findViewById<TextView>(R.id.txtView)
        // Total cost is the old cost plus the new purchase. If addedShares were 100 at a new price
        // of 30, that is 5000 + 3000 = 8000.
        totalCostText.text = fmt.formatCurrency(heldCost + addedCost, fractionalShares, mActivity!!)
        val newPriceText = findCachedView<TextView>(R.id.newPrice)!!
        newPriceText.text = fmt.formatCurrency(addedCost, fractionalShares, mActivity!!)
        val newSharesRow = findCachedView<View>(R.id.newShareQty)!!
        val newSharesText = newSharesRow.findViewById<TextView>(R.id.txtView)
        newSharesText.text = fmt.formatNumber(addedShares, fractionalShares, mActivity!!)

        // Same value as newBuyQty, recomputed for display.
        val totalShares = heldShares + addedShares

        val totalSharesRow = findCachedView<View>(R.id.total_Shares_txt)!!
        val totalSharesText = totalSharesRow.findViewById<TextView>(R.id.txtView)
        totalSharesText.text = fmt.formatNumber(totalShares, fractionalShares, mActivity!!)

        val scrollView = findCachedView<ScrollView>(R.id.scl)!!
        // Scrolls to the content's end once the result rows are laid out, so they are in view.
        scrollView.post { scrollView.scrollTo(0, scrollView.getChildAt(0).height) }
        // The results block only becomes visible after the first successful calculation.
        val profitlossly = findCachedView<LinearLayout>(R.id.profitlossly)!!
        profitlossly.visibility = View.VISIBLE
    }

    // Returns true (after showing a message and focusing the field) when the inputs are missing or don't fit together
    fun validateInputs(): Boolean {


        // Each of the four checks treats an empty string or the exact text "0" as missing, shows
        // which field is needed, focuses it and stops at the first failure.
        if (buyQty.isEmpty() || buyQty.contentEquals("0")) {
            CurrencyFormatter.instance.showSnackbar(mActivity!!, getString(R.string.pleaseaddvalue) + getString(R.string.original_share).lowercase(Locale.getDefault()))
            val stView = findCachedView<TextInputEditText>(R.id.original_Share_txt)!!
            stView.requestFocus()
            return true
        }
        if (buyPriceStr.isEmpty() || buyPriceStr.contentEquals("0")) {
            CurrencyFormatter.instance.showSnackbar(mActivity!!, getString(R.string.pleaseaddvalue) + getString(R.string.purchase_price).lowercase(Locale.getDefault()))
            val stView = findCachedView<TextInputEditText>(R.id.purchase_Price_txt)!!
            stView.requestFocus()
            return true
        }
        if (newaveragePriceStr.isEmpty() || newaveragePriceStr.contentEquals("0")) {
            CurrencyFormatter.instance.showSnackbar(mActivity!!, getString(R.string.pleaseaddvalue) + getString(R.string.averaged_price_per_sharehint).lowercase(Locale.getDefault()))
            val stView = findCachedView<TextInputEditText>(R.id.new_Avrage_price_txt)!!
            stView.requestFocus()
            return true
        }
        if (newbuyPriceStr.isEmpty() || newbuyPriceStr.contentEquals("0")) {
            CurrencyFormatter.instance.showSnackbar(mActivity!!, getString(R.string.pleaseaddvalue) + getString(R.string.new_purchase_price).lowercase(Locale.getDefault()))
            val stView = findCachedView<TextInputEditText>(R.id.new_Purchase_Price_txt)!!
            stView.requestFocus()
            return true
        }

        // The four cases below accept only a target average strictly between the original and new
        // purchase prices. For example, original 50, new 30 and average 40 passes every case,
        // while average 55 trips the last case. When the two prices are equal, the first two cases
        // between them reject any average.
        val fmt = CurrencyFormatter.instance
        val s1 = buyPriceStr.toDouble()
        var msg = ""
        val s2: String
        when{
            (s1 <= newbuyPriceStr.toDouble()) && (newaveragePriceStr.toDouble() >= newbuyPriceStr.toDouble()) ->{
                msg = getString(R.string.averaged_price_per_sharehint)
                msg += getString(R.string.mustbeless)
                msg += getString(R.string.new_purchase_price).lowercase(Locale.getDefault())
                msg += getString(R.string.higherthan)
                msg += getString(R.string.purchase_price).lowercase(Locale.getDefault())
                s2 = msg
                fmt.showSnackbar(mActivity!!, s2)
                val sT2 = findCachedView<TextInputEditText>(R.id.new_Avrage_price_txt)!!
                sT2.requestFocus()
                return true
            }
            (s1 <= newbuyPriceStr.toDouble()) && (newaveragePriceStr.toDouble() <= buyPriceStr.toDouble()) ->{
                msg = getString(R.string.averaged_price_per_sharehint)
                msg += getString(R.string.mustbehigher)
                msg += getString(R.string.purchase_price).lowercase(Locale.getDefault())
                msg += getString(R.string.lessthan)
                msg += getString(R.string.new_purchase_price).lowercase(Locale.getDefault())
                s2 = msg
                fmt.showSnackbar(mActivity!!, s2)
                val sT2 = findCachedView<TextInputEditText>(R.id.new_Avrage_price_txt)!!
                sT2.requestFocus()
                return true
            }
            (s1 > newbuyPriceStr.toDouble()) && (newaveragePriceStr.toDouble() <= newbuyPriceStr.toDouble()) ->{
                msg = getString(R.string.averaged_price_per_sharehint)
                msg += getString(R.string.mustbehigher)
                msg += getString(R.string.new_purchase_price).lowercase(Locale.getDefault())
                msg += getString(R.string.lessthan)
                msg += getString(R.string.purchase_price).lowercase(Locale.getDefault())
                s2 = msg
                fmt.showSnackbar(mActivity!!, s2)
                val sT2 = findCachedView<TextInputEditText>(R.id.new_Avrage_price_txt)!!
                sT2.requestFocus()
                return true
            }

            // Original price above the new price, with the average at or above the original, so
            // the average is too high.
            s1 > newbuyPriceStr.toDouble() && s1 <= newaveragePriceStr.toDouble() -> {
                msg = getString(R.string.averaged_price_per_sharehint)
                msg += getString(R.string.mustbeless)
                msg += getString(R.string.purchase_price).lowercase(Locale.getDefault())
                msg += getString(R.string.higherthan)
                msg += getString(R.string.new_purchase_price).lowercase(Locale.getDefault())
                s2 = msg
                fmt.showSnackbar(mActivity!!, s2)
                val sT2 = findCachedView<TextInputEditText>(R.id.new_Avrage_price_txt)!!
                sT2.requestFocus()
                return true
            }
        }


        return false


    }

    /**
     * Computes net purchase cost, net sale proceeds and profit or loss for the share total and
     * average that showResults stored, then shows them in the sheet. It also saves both
     * commissions to preferences so the sheet refills them next time.
     */
    fun calculateProfit(){
        buyCommission =  buyComsn.text.toString()
        sellCommission =  sellCommsn.text.toString()
        sellPrice =  txtSellPrice.text.toString()
        if (buyCommission.isEmpty()) {
            buyCommission = "0"
        }
        if (sellCommission.isEmpty()) {
            sellCommission = "0"
        }
        val fmt = CurrencyFormatter.instance
        buyCommission = fmt.normalizeAmount(buyCommission)
        sellCommission = fmt.normalizeAmount(sellCommission)
        sellPrice = fmt.normalizeAmount(sellPrice)

        // The keyboard is hidden before the sell-price check, so it is also dismissed when the
        // method stops early.
        fmt.hideKeyboard(mActivity!!)

        // A missing sell price shows a toast and leaves the result rows as they were.
        if (sellPrice.isEmpty() || sellPrice.contentEquals("0")) {
            Toast.makeText(mActivity, getString(R.string.ToastSellPrice), Toast.LENGTH_SHORT).show()
            txtSellPrice.requestFocus()
            return
        }
        val sellPriceValue = sellPrice.toDouble()
        val buyCommissionValue = buyCommission.toDouble()
        val sellCommissionValue = sellCommission.toDouble()
        val preferences = PreferencesHolder.getPreferences()
        // Both commissions are saved on every run that gets past the sell-price check, even when
        // they are "0".
        preferences.prefs.edit().putString(preferences.commissionKey, buyCommission).apply()
        preferences.prefs.edit().putString(preferences.sellCommissionKey, sellCommission).apply()

        // Gross cost at the target average, e.g. 140 shares at 40 gives 5600. With no buy
        // commission, netCost equals this.
        val grossCost = (newBuyQty) * newaveragePrice
        // This default only stands when the buy commission is zero or less, because any positive
        // commission replaces it below.
        var netCost = grossCost - buyCommissionValue
        // In Price mode, or with no sell commission, the flat sell commission is taken off the
        // gross sale. For example, 140 × 45 − 10 = 6290.
        var netSale = (newBuyQty) * sellPriceValue - sellCommissionValue
        // Percentage mode raises each share's cost by the rate. For example, 1% on an average of
        // 40 for 140 shares gives (0.4 + 40) × 140 = 5656. Price mode adds the commission once:
        // 5600 + 10 = 5610.
        if (buyCommissionValue > 0) {
            if (buyCalcMode.contentEquals("Percentage")) {
                netCost = (buyCommissionValue * newaveragePrice / 100f + newaveragePrice) * (newBuyQty)
            } else {
                netCost = grossCost + buyCommissionValue
            }
        }
        // Percentage mode cuts each share's sale price by the rate. For example, 2% of 45 for 140
        // shares gives (45 − 0.9) × 140 = 6174. In Price mode the value from above stays.
        if (sellCommissionValue > 0) {
            if (sellCalcMode.contentEquals("Percentage")) {
                netSale = (sellPriceValue - (sellCommissionValue * sellPriceValue / 100f)) * (newBuyQty)
            }
        }
        // profit and loss are negatives of each other, and both percentages are relative to netCost.
        // For example, 6290 − 5610 = 680, and 680 × 100 / 5610 ≈ 12.12%.
        val profit = netSale - netCost
        var profitPercent = fmt.formatWithPattern("#,##,##0.##", (profit * 100 / netCost))
        val loss = netCost - netSale
        var lossPercent = fmt.formatWithPattern("#,##,##0.##", (100 * loss / netCost))

        // Net cost and net sale are always formatted with the fractional flag off, unlike the rows
        // in showResults.
        val netCostText: TextView = netBuyPrice.findViewById(R.id.txtView)
        netCostText.text = fmt.formatCurrency(netCost, false, mActivity!!)

        val netSaleText: TextView = netSellPrice.findViewById(R.id.txtView)
        netSaleText.text = fmt.formatCurrency(netSale, false, mActivity!!)

        // Same as profit > 0, so a break-even result goes to the loss row.
        if (profit > loss) {
            netProfitLiner.visibility = View.VISIBLE
            netLossLiner.visibility = View.GONE
            val profitText: TextView = netProfit.findViewById(R.id.txtView)
            profitText.text = "${fmt.formatCurrency(profit, false, mActivity!!)} (" + profitPercent + "%)"
        } else {
            netProfitLiner.visibility = View.GONE
            netLossLiner.visibility = View.VISIBLE
            val lossText: TextView = netLoss.findViewById(R.id.txtView)
            // The amount shown here is profit, which is negative, next to the positive percentage
            // from loss.
            lossText.text = "${fmt.formatCurrency(profit, false, mActivity!!)}(" + lossPercent + "%)"

        }
    }

    /**
     * Clearing the cache stops a recreated view from being served views of the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Handles the profit button on the main layout and every button in the bottom sheet. The main
     * layout's reset and calculate buttons have other listeners, so the clcBtn and resetBtn ids
     * here are the sheet's copies.
     */
    override fun onClick(v: View?) {
        // Refreshes the main inputs first, so the profit branch validates what is currently typed.
        normalizeInputs()
        when (v!!.id) {
            // Recalculates with the sheet's current values and hides the keyboard from the sheet's
            // window.
            R.id.clcBtn -> {
                calculateProfit()
                val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(sheetView.windowToken, 0)
            }
            // validateInputs also runs inside showResults. The early return here prevents the
            // sheet from opening when the inputs fail.
            R.id.proftiBtn -> {
                if (validateInputs()) {
                    return
                }
                showResults()
                // A new dialog and layout are created on every tap, and the sheet fields below are
                // rebound to the newest one.
                val dialog = BottomSheetDialog(mActivity!!)
                sheetView = mActivity!!.layoutInflater.inflate(R.layout.fragment_profit, null)
                dialog.setContentView(sheetView)
                dialog.show()
                // netLossLiner and netLoss, and likewise netProfitLiner and netProfit, are bound
                // to the same view ids.
                netLossLiner = sheetView.findViewById(R.id.netLoss)
                netProfitLiner = sheetView.findViewById(R.id.netProfit)
                val buyQtyRow : LinearLayout = sheetView.findViewById(R.id.buyQtyLiner)
                val purchasePriceRow : LinearLayout = sheetView.findViewById(R.id.purchasePriceLin)
                val clcBtn: Button = sheetView.findViewById(R.id.clcBtn)
                val resetBtn: Button = sheetView.findViewById(R.id.resetBtn)
                netBuyPrice = sheetView.findViewById(R.id.netBuyPrice)
                netSellPrice = sheetView.findViewById(R.id.netSellPrice)
                netProfit = sheetView.findViewById(R.id.netProfit)
                netLoss = sheetView.findViewById(R.id.netLoss)
                val prftTxt: TextView = netProfit.findViewById(R.id.txtView)
                prftTxt.setTextColor(resources.getColor(R.color.green))
                val lssTxt: TextView = netLoss.findViewById(R.id.txtView)
                lssTxt.setTextColor(resources.getColor(R.color.red))

                val costLb: TextView = netBuyPrice.findViewById(R.id.labelView)
                costLb.text = getString(R.string.PurchasedFor)
                val costSl: TextView = netSellPrice.findViewById(R.id.labelView)
                costSl.text = getString(R.string.soldfor)
                val profitLabel: TextView = netProfit.findViewById(R.id.labelView)
                profitLabel.text = getString(R.string.netprofit)
                val lossLabel: TextView = netLoss.findViewById(R.id.labelView)
                lossLabel.text = getString(R.string.netloss)
                sellCPercentage = sheetView.findViewById(R.id.sellCPercentage)
                 sellCPrice = sheetView.findViewById(R.id.sellCPrice)
                 buyCPercentage= sheetView.findViewById(R.id.buyCPercentage)
                 buyCPrice= sheetView.findViewById(R.id.buyCPrice)
                val numsh : EditText = sheetView.findViewById(R.id.numShare)
                val prprc : EditText = sheetView.findViewById(R.id.purchasePrice)
                buyComsn = sheetView.findViewById(R.id.buyCommission)
                sellCommsn = sheetView.findViewById(R.id.sellCommission)
                txtSellPrice = sheetView.findViewById(R.id.sellPrice)
                // Both result rows start hidden until calculateProfit picks one. The share count
                // and purchase price rows are hidden because those values come from the main form.
                netLossLiner.visibility = View.GONE
                netProfitLiner.visibility = View.GONE
                buyQtyRow.visibility = View.GONE
                purchasePriceRow.visibility = View.GONE

                // The sheet's buttons and mode radios all route back into this method.
                clcBtn.setOnClickListener(this)
                resetBtn.setOnClickListener(this)
                sellCPercentage.setOnClickListener(this)
                sellCPrice.setOnClickListener(this)
                buyCPercentage.setOnClickListener(this)
                buyCPrice.setOnClickListener(this)
                numsh.visibility = View.GONE
                prprc.visibility = View.GONE
                val fmt = CurrencyFormatter.instance
                // The sell price gets a 20 and each commission a 5 in the same setup call used for
                // the main fields.
                fmt.setupAmountInput(txtSellPrice, 20)
                fmt.setupAmountInput(buyComsn, 5)
                fmt.setupAmountInput(sellCommsn, 5)
                fmt.bindEnterButton(sellCommsn, clcBtn)
                // A stored commission is shown unless it contains "DEFAULT".
                if (!PreferencesHolder.getPreferences().commission.contains("DEFAULT")) {
                    buyComsn.setText(PreferencesHolder.getPreferences().commission)
                    Log.d("Profitcalculator" , PreferencesHolder.getPreferences().commission + "")
                }
                if (!PreferencesHolder.getPreferences().sellCommission.contains("DEFAULT")) {
                    sellCommsn.setText(PreferencesHolder.getPreferences().sellCommission)
                    Log.d("Profitcalculator" , PreferencesHolder.getPreferences().sellCommission + "")
                }
                val preferences = PreferencesHolder.getPreferences()
                // Any stored mode without "Percentage", including the "DEFAULT" fallback, selects
                // Price mode. The chosen mode is then written back, so it is stored from then on.
                val sellPctStr = preferences.prefs.getString(preferences.sellPercentageKey,"DEFAULT").toString()
                if (sellPctStr.contains("Percentage")) {
                    sellCPercentage.isChecked = true
                    sellCalcMode = "Percentage"
                }else{
                    sellCPrice.isChecked = true
                    sellCalcMode = "Price"
                }
                PreferencesHolder.getPreferences().setSellPercentage(sellCalcMode)
                // Same rule as the sell mode, read from its own key.
                val buyPctStr = preferences.prefs.getString(preferences.buyPercentageKey,"DEFAULT").toString()
                if (buyPctStr.contains("Percentage")) {
                    buyCPercentage.isChecked = true
                    buyCalcMode = "Percentage"
                }else{
                    buyCPrice.isChecked = true
                    buyCalcMode = "Price"
                }
                PreferencesHolder.getPreferences().setBuyPercentage(buyCalcMode)

                // The Price radios are labelled with the chosen currency's symbol, or with the
                // default locale's symbol when no currency name is stored.
                if (!PreferencesHolder.getPreferences().getCurrencyName().contentEquals("DEFAULT")){
                    buyCPrice.text = fmt.getCurrencySymbol(mActivity!!)
                        sellCPrice.text = fmt.getCurrencySymbol(mActivity!!)
                }else{
                    buyCPrice.text = Currency.getInstance(Locale.getDefault()).symbol
                    sellCPrice.text = Currency.getInstance(Locale.getDefault()).symbol
                }
            }
            // Clears the sheet fields and result texts, then refills commissions from preferences
            // in the same way as when the sheet opens. The loss row's text is cleared through
            // netLoss.
            R.id.resetBtn -> {
                txtSellPrice.setText("")
                buyComsn.setText("")
                sellCommsn.setText("")
                val costLe: TextView = netLoss.findViewById(R.id.txtView)
                costLe.text = ""
                val costSl: TextView = netBuyPrice.findViewById(R.id.txtView)
                costSl.text = ""
                val costS: TextView = netSellPrice.findViewById(R.id.txtView)
                costS.text = ""
                val costP: TextView = netProfit.findViewById(R.id.txtView)
                costP.text = ""
                netProfitLiner.visibility = View.GONE
                netLossLiner.visibility = View.GONE
                if (!PreferencesHolder.getPreferences().commission.contains("DEFAULT")) {
                    buyComsn.setText(PreferencesHolder.getPreferences().commission)
                    Log.d("Profitcalculator" , PreferencesHolder.getPreferences().commission + "")
                }
                if (!PreferencesHolder.getPreferences().sellCommission.contains("DEFAULT")) {
                    sellCommsn.setText(PreferencesHolder.getPreferences().sellCommission)
                    Log.d("Profitcalculator" , PreferencesHolder.getPreferences().sellCommission + "")
                }

            }
            // Each mode button checks itself, stores the mode and recalculates right away, so a
            // missing sell price shows the toast here as well.
            R.id.sellCPrice -> {
                sellCPrice.isChecked = true
                sellCalcMode = "Price"
                PreferencesHolder.getPreferences().setSellPercentage(sellCalcMode)
                calculateProfit()

            }
            R.id.sellCPercentage -> {
                sellCPercentage.isChecked = true
                sellCalcMode = "Percentage"
                PreferencesHolder.getPreferences().setSellPercentage(sellCalcMode)
                calculateProfit()

            }
            R.id.buyCPrice -> {
                buyCPrice.isChecked = true
                buyCalcMode = "Price"
                PreferencesHolder.getPreferences().setBuyPercentage(buyCalcMode)
                calculateProfit()
            }
            R.id.buyCPercentage -> {
                buyCPercentage.isChecked = true
                buyCalcMode = "Percentage"
                PreferencesHolder.getPreferences().setBuyPercentage(buyCalcMode)
                calculateProfit()
            }
        }
        // Runs after every branch, including a failed profit click. When nothing has focus, a new
        // unattached View supplies the token.
        val activity = mActivity!!
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)

    }
    /**
     * Maps a resource id to a view found in the fragment's own layout; only non-null results are
     * stored.
     */
    val viewCache = mutableMapOf<Int, View?>()

    // Looks a view up in the fragment's view once and keeps it for later calls
    fun <T : View> findCachedView(id: Int): T? {
        // The unchecked cast trusts the caller's type argument, so a wrong type fails at the
        // caller's use of the result.
        val cached = viewCache[id]
        if (cached != null) {
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }
        // Returns null before the view exists or when the id is absent. Such misses are not
        // cached, so the next call searches again.
        val found = view?.findViewById<T>(id)
        if (found != null) {
            viewCache[id] = found
        }
        return found
    }

    /**
     * Called from onDestroyView so cached views never outlive the layout they came from.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Labels the reused result rows, sets up the four inputs and wires the buttons. The last step
     * fills the input properties before any click can read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = mActivity as MainActivity
        val supportActionBar: ActionBar? = activity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.averaged_price_per_sharehint))
        }
        // These lookups also fill the cache for later calls.
        val resetBtn = findCachedView<MaterialButton>(R.id.resetBtn)!!
        val clcBtn = findCachedView<MaterialButton>(R.id.clcBtn)!!
        val showFBtn = findCachedView<TextView>(R.id.proftiBtn)!!

        // Reset and calculate on the main layout go to separate listener classes; only the profit
        // button uses this fragment's onClick.
        resetBtn.setOnClickListener(ClearFieldsClickListener(this))
        clcBtn.setOnClickListener(CalculateClickListener(this))
        showFBtn.setOnClickListener(this)




            // Each result row is a reused layout with labelView and txtView children; the labels
            // are set here and the values in showResults.
            val newPriceLayout = findCachedView<View>(R.id.newShareQty)
            val newSharelb: TextView = newPriceLayout!!.findViewById(R.id.labelView)
            newSharelb.text = getString(R.string.new_share_swipe)
            val totalShareLayout = findCachedView<View>(R.id.total_Shares_txt)
            val totalSharelb: TextView = totalShareLayout!!.findViewById(R.id.labelView)
            totalSharelb.text = getString(R.string.total_share)
            val totalCostLayout = findCachedView<View>(R.id.total_Cost_txt)
            val totalCostlb: TextView = totalCostLayout!!.findViewById(R.id.labelView)
            totalCostlb.text = getString(R.string.total_cost)

        val fmt = CurrencyFormatter.instance
        // Every main input is given the same setup with a 20. The enter key on the last field is
        // tied to the calculate button.
        val stView = findCachedView<TextInputEditText>(R.id.original_Share_txt)!!
        fmt.setupAmountInput(stView, 20)
        val pView = findCachedView<TextInputEditText>(R.id.purchase_Price_txt)!!
        fmt.setupAmountInput(pView, 20)
        val naPriceView = findCachedView<TextInputEditText>(R.id.new_Avrage_price_txt)!!
        fmt.setupAmountInput(naPriceView, 20)
        val nbPriceView = findCachedView<TextInputEditText>(R.id.new_Purchase_Price_txt)!!
        fmt.setupAmountInput(nbPriceView, 20)
        fmt.bindEnterButton(nbPriceView, clcBtn)
        // Initializes the lateinit input strings so later reads can't hit an uninitialized
        // property.
        normalizeInputs()
        }

    /**
     * Reads the four main fields and passes each through the formatter's normalizeAmount. Callers
     * must run this before validateInputs or showResults.
     */
    fun normalizeInputs() {
        val buyQView = findCachedView<TextInputEditText>(R.id.original_Share_txt)!!
        buyQty = buyQView.text.toString()
        val bView = findCachedView<TextInputEditText>(R.id.purchase_Price_txt)!!
        buyPriceStr = bView.text.toString()
        val naView = findCachedView<TextInputEditText>(R.id.new_Avrage_price_txt)!!
        newaveragePriceStr = naView.text.toString()
        val nbView = findCachedView<TextInputEditText>(R.id.new_Purchase_Price_txt)!!
        newbuyPriceStr = nbView.text.toString()

        val fmt = CurrencyFormatter.instance
        buyQty = fmt.normalizeAmount(buyQty)
        buyPriceStr = fmt.normalizeAmount(buyPriceStr)
        newaveragePriceStr = fmt.normalizeAmount(newaveragePriceStr)
        newbuyPriceStr = fmt.normalizeAmount(newbuyPriceStr)

    }

    /**
     * Passes false because the fragment manager attaches the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_averagepricepershare, container, false)
    }
}

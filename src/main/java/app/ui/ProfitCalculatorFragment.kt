/*
 * Reads a share count, buy and sell prices and two commissions from text fields, then computes the
 * net purchase cost, the net sale proceeds, and the profit or loss with its percentage, showing
 * them in labelled result rows. onViewCreated sets up labels, listeners and input limits, and
 * restores the saved commissions and commission modes from preferences. Each click first runs
 * readInputs to copy the field text into the string fields, then goes to calculate, to reset, or
 * to one of four mode switches. Views are looked up through a per-id cache, which is emptied
 * whenever the view hierarchy goes away.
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
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.calc.util.CurrencyFormatter
import app.calc.util.PreferencesHolder
import com.google.android.material.button.MaterialButton
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import java.util.Currency
import java.util.Locale

class ProfitCalculatorFragment : BaseFragment(), View.OnClickListener {

    private var numShareVal: String = ""
    private var purchasePriceVal: String = ""
    private var sellPriceVal: String = ""
    private var buyCommissionVal: String = ""
    private var sellCommissionVal: String = ""
    /**
     * Holds either "Percentage" or "Price"; calculate tests only for equality with "Percentage",
     * so any other value takes the flat-amount branch.
     */
    private var sellCalcMode = "Percentage"
    private var buyCalcMode = "Percentage"
    /**
     * Maps a resource id to its view in the current hierarchy; it must be emptied when that
     * hierarchy is destroyed, or later lookups would return views from the old layout.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Shared preferences wrapper, looked up on every use
    private val preferences get() = PreferencesHolder.getPreferences()

    /**
     * Serves the cached view when there is one, otherwise searches the fragment's root view and
     * caches the hit; with no root view it returns null and caches nothing.
     */
    private fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        val match = view?.findViewById<View>(id) ?: return null
        viewCache[id] = match
        return match
    }

    @SuppressLint("SetTextI18n")
    private fun calculate() {
        // Checks run in field order, and only the first failing field gets a snackbar and focus;
        // only the exact text "0" counts as zero here, so other ways of writing zero go on to
        // parsing.
        if (numShareVal.isEmpty() || numShareVal == "0") {
            CurrencyFormatter.showSnackbar(activity!!, getString(R.string.ToastnumShare))
            (findCachedView(R.id.numShare) as EditText).requestFocus()
            return
        } else if (purchasePriceVal.isEmpty() || purchasePriceVal == "0") {
            CurrencyFormatter.showSnackbar(activity!!, getString(R.string.ToastPurchasePrice))
            (findCachedView(R.id.purchasePrice) as EditText).requestFocus()
            return
        } else if (sellPriceVal.isEmpty() || sellPriceVal == "0") {
            CurrencyFormatter.showSnackbar(activity!!, getString(R.string.ToastSellPrice))
            (findCachedView(R.id.sellPrice) as EditText).requestFocus()
            return
        }
        // Neither commission string is ever empty here, because readInputs puts "0" in its place
        // before normalizing.
        val numberOfShare = numShareVal.toDouble()
        val purchasePrice = purchasePriceVal.toDouble()
        val sellPrice = sellPriceVal.toDouble()
        val commission = buyCommissionVal.toDouble()
        val sellCommission = sellCommissionVal.toDouble()
        // Each successful calculation saves both commission texts, and onViewCreated and reset
        // load them back into the fields.
        preferences.prefs.edit().putString(preferences.commissionKey, buyCommissionVal).apply()
        preferences.prefs.edit().putString(preferences.sellCommissionKey, sellCommissionVal)
            .apply()

        // Example: 10 shares bought at 50 give buyAmount 500; a 1% percentage commission makes
        // netPurchasePrice (50 + 0.5) * 10 = 505, and a 20 flat commission makes it 520.
        val buyAmount = numberOfShare * purchasePrice
        // sellAmount already subtracts the commission as a flat amount, so the Price branch below
        // keeps it unchanged; selling 10 at 60 with commission 2 gives 598.
        val sellAmount = numberOfShare * sellPrice - sellCommission
        var netPurchasePrice = buyAmount - commission

        // With a zero commission the initial value stands, buyAmount minus 0, so the mode doesn't
        // matter.
        if (commission > 0) {
            netPurchasePrice = if (buyCalcMode == "Percentage") {
                (purchasePrice + commission * purchasePrice / 100f) * numberOfShare
            } else {
                buyAmount + commission
            }
        }
        var netSellPrice = sellAmount
        if (sellCommission > 0) {
            // In Percentage mode the sell commission is taken off each share's price: (60 - 2 * 60
            // / 100) * 10 = 588.
            netSellPrice = if (sellCalcMode == "Percentage") {
                (sellPrice - sellCommission * sellPrice / 100f) * numberOfShare
            } else {
                sellAmount
            }
        }
        // Continuing the example, 588 - 505 = 83 net profit, and 83 * 100 / 505 gives a percentage
        // of about 16.44.
        val netProfit = netSellPrice - netPurchasePrice
        val percentProfit = netProfit * 100 / netPurchasePrice
        var strPercentP = CurrencyFormatter.formatWithPattern("#,##,##0.##", percentProfit)
        // When the comma-decimal preference is set, every comma in the formatted percentage
        // becomes a dot.
        strPercentP = if (preferences.isCommaDecimal()) {
            strPercentP.replace(",", ".")
        } else {
            strPercentP
        }

        // The loss percentage is the profit percentage with its sign flipped, both measured
        // against the net purchase cost.
        var percentLoss = netPurchasePrice - netSellPrice
        percentLoss = percentLoss * 100 / netPurchasePrice
        var strPercentL = CurrencyFormatter.formatWithPattern("#,##,##0.##", percentLoss)
        strPercentL = if (preferences.isCommaDecimal()) {
            strPercentL.replace(",", ".")
        } else {
            strPercentL
        }

        // The condition works out to netProfit > 0, so a result of exactly zero shows the loss
        // row.
        if (netProfit > netPurchasePrice - netSellPrice) {
            findCachedView(R.id.netProfit)!!.visibility = View.VISIBLE
            findCachedView(R.id.netLoss)!!.visibility = View.GONE
        } else {
            findCachedView(R.id.netProfit)!!.visibility = View.GONE
            findCachedView(R.id.netLoss)!!.visibility = View.VISIBLE
        }
        // Each result row is a layout holding its own txtView and labelView, so the row comes from
        // the cache and the child is looked up inside it.
        val netBuyPriceText: TextView = findCachedView(R.id.netBuyPrice)!!.findViewById(R.id.txtView)
        netBuyPriceText.text =
            CurrencyFormatter.formatCurrency(netPurchasePrice, CurrencyFormatter.hasFraction(netPurchasePrice), activity as MainActivity)
        val netSellPriceText: TextView = findCachedView(R.id.netSellPrice)!!.findViewById(R.id.txtView)
        netSellPriceText.text =
            CurrencyFormatter.formatCurrency(netSellPrice, CurrencyFormatter.hasFraction(netSellPrice), activity as MainActivity)
        val netLossText: TextView = findCachedView(R.id.netLoss)!!.findViewById(R.id.txtView)
        // Both rows are filled on every run and only visibility picks one; the loss row shows the
        // negative netProfit amount next to the positive loss percentage.
        netLossText.text = CurrencyFormatter.formatCurrency(netProfit, CurrencyFormatter.hasFraction(netProfit), activity as MainActivity
        ) + " (" + strPercentL + "%)"
        val netProfitText: TextView =
            findCachedView(R.id.netProfit)!!.findViewById(R.id.txtView)
        netProfitText.text = CurrencyFormatter.formatCurrency(netProfit, CurrencyFormatter.hasFraction(netProfit), activity as MainActivity
        ) + " (" + strPercentP + "%)"
    }

    /**
     * Emptying the cache here makes the next view creation look up fresh views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onClick(view: View?) {
        // Reading the inputs before dispatch lets calculate see the text as it is now; the mode
        // branches read again after changing the mode.
        readInputs()
        when (view!!.id) {
            R.id.clcBtn -> calculate()
            // Reset empties every field and result, then refills each commission from preferences
            // unless its saved value contains "DEFAULT".
            R.id.resetBtn -> {
                (findCachedView(R.id.numShare) as EditText).setText("")
                (findCachedView(R.id.purchasePrice) as EditText).setText("")
                (findCachedView(R.id.sellPrice) as EditText).setText("")
                (findCachedView(R.id.buyCommission) as EditText).setText("")
                (findCachedView(R.id.sellCommission) as EditText).setText("")
                findCachedView(R.id.netLoss)!!.findViewById<TextView>(R.id.txtView).text = ""
                findCachedView(R.id.netBuyPrice)!!.findViewById<TextView>(R.id.txtView).text = ""
                findCachedView(R.id.netSellPrice)!!.findViewById<TextView>(R.id.txtView).text = ""
                findCachedView(R.id.netProfit)!!.findViewById<TextView>(R.id.txtView).text = ""
                if (!preferences.commission.contains("DEFAULT")) {
                    (findCachedView(R.id.buyCommission) as EditText).setText(preferences.commission)
                    Log.d(
                        "Profitcalculator", "" + preferences.commission
                    )
                }
                if (!preferences.sellCommission.contains("DEFAULT")) {
                    (findCachedView(R.id.sellCommission) as EditText).setText(preferences.sellCommission)
                    Log.d(
                        "Profitcalculator", "" + preferences.sellCommission
                    )
                }
            }

            // Each mode switch checks its button, stores the mode and saves it to preferences,
            // then recalculates only when a share count was entered; calculate's own checks cover
            // the other fields.
            R.id.sellCPercentage -> {
                (findCachedView(R.id.sellCPercentage) as RadioButton).isChecked = true
                sellCalcMode = "Percentage"
                preferences.setSellPercentage("Percentage")
                readInputs()
                if (numShareVal.isNotEmpty()) {
                    calculate()
                }
            }

            R.id.sellCPrice -> {
                (findCachedView(R.id.sellCPrice) as RadioButton).isChecked = true
                // Same steps as the percentage switch above, for the flat sell commission.
                sellCalcMode = "Price"
                preferences.setSellPercentage("Price")
                readInputs()
                if (numShareVal.isNotEmpty()) {
                    calculate()
                }
            }

            R.id.buyCPercentage -> {
                (findCachedView(R.id.buyCPercentage) as RadioButton).isChecked = true
                // Mirrors the sell switches for the buy commission mode.
                buyCalcMode = "Percentage"
                preferences.setBuyPercentage("Percentage")
                readInputs()
                if (numShareVal.isNotEmpty()) {
                    calculate()
                }
            }

            R.id.buyCPrice -> {
                (findCachedView(R.id.buyCPrice) as RadioButton).isChecked = true
                // Flat buy commission: calculate adds it once to the total buy amount.
                buyCalcMode = "Price"
                preferences.setBuyPercentage("Price")
                readInputs()
                if (numShareVal.isNotEmpty()) {
                    calculate()
                }
            }
        }
        // Hide the soft keyboard, falling back to a throwaway view when nothing has focus
        val hostActivity = activity!!
        val inputMethodManager =
            hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            (hostActivity.currentFocus ?: View(hostActivity)).windowToken, 0
        )
    }

    /**
     * Drops every cached view so that later lookups search the current hierarchy.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: labels and colours are set first, both result rows stay hidden until the
        // first calculation, and then listeners, input setup and saved preferences follow.
        super.onViewCreated(view, savedInstanceState)
        val ab = (activity as MainActivity).supportActionBar
        if (ab != null) {
            ab.title = getString(R.string.profitcalc)
        }
        val labelBuyPrice: TextView =
            findCachedView(R.id.netBuyPrice)!!.findViewById(R.id.labelView)
        labelBuyPrice.text = getString(R.string.PurchasedFor)
        val labelSellPrice: TextView =
            findCachedView(R.id.netSellPrice)!!.findViewById(R.id.labelView)
        labelSellPrice.text = getString(R.string.soldfor)
        val labelProfit: TextView = findCachedView(R.id.netProfit)!!.findViewById(R.id.labelView)
        labelProfit.text = getString(R.string.netprofit)
        val labelLoss: TextView = findCachedView(R.id.netLoss)!!.findViewById(R.id.labelView)
        labelLoss.text = getString(R.string.netloss)

        findCachedView(R.id.netProfit)!!.findViewById<TextView>(R.id.txtView)
            .setTextColor(resources.getColor(R.color.green))
        findCachedView(R.id.netLoss)!!.findViewById<TextView>(R.id.txtView)
            .setTextColor(resources.getColor(R.color.red))

        findCachedView(R.id.netLoss)!!.visibility = View.GONE
        findCachedView(R.id.netProfit)!!.visibility = View.GONE
        (findCachedView(R.id.clcBtn) as MaterialButton).setOnClickListener(this)
        (findCachedView(R.id.resetBtn) as MaterialButton).setOnClickListener(this)
        (findCachedView(R.id.sellCPercentage) as RadioButton).setOnClickListener(this)
        (findCachedView(R.id.sellCPrice) as RadioButton).setOnClickListener(this)
        (findCachedView(R.id.buyCPercentage) as RadioButton).setOnClickListener(this)
        (findCachedView(R.id.buyCPrice) as RadioButton).setOnClickListener(this)
        // The three amount fields are set up with 20 and the two commission fields with 5.
        CurrencyFormatter.setupAmountInput(
            findCachedView(R.id.numShare) as EditText, 20
        )
        CurrencyFormatter.setupAmountInput(
            findCachedView(R.id.purchasePrice) as EditText, 20
        )
        CurrencyFormatter.setupAmountInput(
            findCachedView(R.id.sellPrice) as EditText, 20
        )
        CurrencyFormatter.setupAmountInput(
            findCachedView(R.id.buyCommission) as EditText, 5
        )
        CurrencyFormatter.setupAmountInput(
            findCachedView(R.id.sellCommission) as EditText, 5
        )
        // Links the last input field to the calculate button.
        CurrencyFormatter.bindEnterButton(
            findCachedView(R.id.sellCommission) as EditText,
            findCachedView(R.id.clcBtn) as MaterialButton
        )
        // The commission fields are filled before readInputs runs at the end, so the first click
        // already sees the saved values.
        if (!preferences.commission.contains("DEFAULT")) {
            (findCachedView(R.id.buyCommission) as EditText).setText(preferences.commission)
            Log.d("Profitcalculator", "" + preferences.commission)
        }
        if (!preferences.sellCommission.contains("DEFAULT")) {
            (findCachedView(R.id.sellCommission) as EditText).setText(preferences.sellCommission)
            Log.d("Profitcalculator", "" + preferences.sellCommission)
        }
        // A missing key reads as "DEFAULT", which doesn't contain "Percentage", so a first run
        // starts in Price mode; writing the mode back means the key holds a real mode from then
        // on.
        if (preferences.prefs.getString(preferences.sellPercentageKey, "DEFAULT").toString().contains("Percentage")) {
            (findCachedView(R.id.sellCPercentage) as RadioButton).isChecked = true
            sellCalcMode = "Percentage"
        } else {
            (findCachedView(R.id.sellCPrice) as RadioButton).isChecked = true
            sellCalcMode = "Price"
        }
        preferences.setSellPercentage(sellCalcMode)
        if (preferences.prefs.getString(preferences.buyPercentageKey, "DEFAULT").toString().contains("Percentage")) {
            (findCachedView(R.id.buyCPercentage) as RadioButton).isChecked = true
            buyCalcMode = "Percentage"
        } else {
            (findCachedView(R.id.buyCPrice) as RadioButton).isChecked = true
            buyCalcMode = "Price"
        }
        preferences.setBuyPercentage(buyCalcMode)

        // The flat-mode buttons show the currency symbol: the stored currency's symbol when a name
        // is saved, otherwise the symbol of the default locale's currency.
        if (preferences.getCurrencyName() != "DEFAULT") {
            (findCachedView(R.id.buyCPrice) as RadioButton).text = CurrencyFormatter.getCurrencySymbol(activity!!)
            (findCachedView(R.id.sellCPrice) as RadioButton).text = CurrencyFormatter.getCurrencySymbol(activity!!)
        } else {
            (findCachedView(R.id.buyCPrice) as RadioButton).text = Currency.getInstance(
                Locale.getDefault()
            ).symbol
            (findCachedView(R.id.sellCPrice) as RadioButton).text = Currency.getInstance(
                Locale.getDefault()
            ).symbol
        }
        // Fills the string fields, including the restored commissions, before any click arrives.
        readInputs()
    }

    /**
     * Empty commission fields become "0" before normalizing, while the three required fields are
     * kept as typed, so an empty one still reaches calculate's checks.
     */
    private fun readInputs() {
        numShareVal = (findCachedView(R.id.numShare) as EditText).text.toString()
        purchasePriceVal = (findCachedView(R.id.purchasePrice) as EditText).text.toString()
        sellPriceVal = (findCachedView(R.id.sellPrice) as EditText).text.toString()
        buyCommissionVal = (findCachedView(R.id.buyCommission) as EditText).text.toString()
        sellCommissionVal = (findCachedView(R.id.sellCommission) as EditText).text.toString()
        if (buyCommissionVal.isEmpty()) {
            buyCommissionVal = "0"
        }
        if (sellCommissionVal.isEmpty()) {
            sellCommissionVal = "0"
        }
        numShareVal = CurrencyFormatter.normalizeAmount(numShareVal)
        purchasePriceVal = CurrencyFormatter.normalizeAmount(purchasePriceVal)
        sellPriceVal = CurrencyFormatter.normalizeAmount(sellPriceVal)
        buyCommissionVal = CurrencyFormatter.normalizeAmount(buyCommissionVal)
        sellCommissionVal = CurrencyFormatter.normalizeAmount(sellCommissionVal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The layout is inflated without attaching it; all later lookups go through the fragment's
        // view via findCachedView.
        return inflater.inflate(R.layout.fragment_profit, container, false)
    }
}

/*
 * Runs a loss-recovery calculator screen. It takes a share count, a purchase price, and either the
 * current price or the current loss percentage plus a loss percentage to recover. It then shows
 * the new shares to add at the current price, their cost, and the new totals and average price.
 * readInputs copies the text fields into string fields, validateInputs checks them, and the
 * results come from calculateCurrentLoss (fired by the price field's watcher) or from the
 * calculate branch of onClick. A global preference picks price or loss mode, updateLayoutForMode
 * rebuilds the form for it, and all view lookups go through an id cache that is emptied with the
 * view.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import app.calc.util.CurrencyFormatter
import app.calc.util.NotifyingDecimalTextWatcher
import app.calc.util.PreferencesHolder
import com.google.android.material.button.MaterialButton
import com.sample.so.SACalculator
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import java.text.DecimalFormat

class LossRecoverFragment : BaseFragment(),
    View.OnClickListener {
    companion object {
        /**
         * Starting value of swipeIndex, which matches the index updateLayoutForMode sets for
         * current-price mode.
         */
        private const val INITIAL_STATE = 0
    }


    /**
     * Maps a view id to the view found for it in the current view hierarchy; cleared in
     * onDestroyView and clearViews so lookups never return views from a destroyed hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view for an id or looks it up in the fragment's root view. Every cast and
     * `!!` in this class relies on the id existing in fragment_lossrecover, because a miss returns
     * null.
     */
    private fun findCachedView(id: Int): View? {
        // attempt to get from cache
        viewCache[id]?.let { return it }
        // look up in the root view; null while there is no root view
        val root = view ?: return null
        // Only hits are cached, so an id that is missing now is looked up again on the next call.
        val v = root.findViewById<View>(id) ?: return null
        viewCache[id] = v
        return v
    }
    /**
     * Mode labels for the single-choice dialog, read from resources in onViewCreated;
     * showSwipeDialog must not run before that.
     */
    private lateinit var  swipeList : Array<String>
    /**
     * Holds the last dialog built by showSwipeDialog; being lateinit, reading it before the first
     * call throws.
     */
    lateinit var dialog: AlertDialog
    /**
     * Preselected item of the mode dialog: 0 in current-price mode and 1 in current-loss mode,
     * kept in step by updateLayoutForMode.
     */
    var swipeIndex = INITIAL_STATE
    private  lateinit var numShareVal: String
    private  lateinit var purchasePriceVal: String
    private  lateinit var currentSharePriceVal: String
    private  lateinit var currentlossVal: String
    private  lateinit var recoverlossVal: String


    /**
     * Returns true when a check fails, after showing a snackbar and focusing the offending field,
     * so callers stop on true. The share count, purchase price and current price are checked in
     * that order and only the first failure is reported; empty and "0" both count as missing.
     */
    private fun validateInputs(): Boolean {
        if (numShareVal.isEmpty() || numShareVal == "0") {
            CurrencyFormatter.showSnackbar(
                requireActivity(),
                getString(R.string.ToastnumShare)
            )
            (findCachedView(R.id.numShare) as EditText).requestFocus()
            return true
        }
        if (purchasePriceVal.isEmpty() || purchasePriceVal == "0") {
            CurrencyFormatter.showSnackbar(
                requireActivity(),
                getString(R.string.ToastPurchasePrice)
            )
            (findCachedView(R.id.purchasePrice) as EditText).requestFocus()
            return true
        }
        // A missing current price is accepted only in loss mode with a loss entered below 100. For
        // example, a loss of 35 returns false, while 100 shows ToastCurrentLossMax. In price mode,
        // or in loss mode with an empty loss field, ToastCurrentPrice is shown. Each failure also
        // clears the loss field and focuses the field the active mode uses.
        if (currentSharePriceVal.isEmpty() || currentSharePriceVal == "0") {
            val message = if (!PreferencesHolder.getPreferences().isCurrentPriceMode() && currentlossVal .isNotEmpty() ) {
                if (currentlossVal.toDouble() >= 100) {
                    getString(R.string.ToastCurrentLossMax)
                } else {
                    // This return leaves validateInputs itself with "valid", skipping the snackbar
                    // and focus steps below.
                    return false
                }
            } else {
                getString(R.string.ToastCurrentPrice)
            }
            CurrencyFormatter.showSnackbar(requireActivity(), message)
            (findCachedView(R.id.currentlossEt) as EditText).setText("")
            (findCachedView(if (PreferencesHolder.getPreferences().isCurrentPriceMode()) R.id.currentSharePrice else R.id.currentlossEt) as EditText).requestFocus()
            return true
        }
        return false
    }

    /**
     * Fills the loss field from the three price inputs in current-price mode. It reads the inputs
     * first, because the fields it uses are lateinit and set only by readInputs. It quietly does
     * nothing when validation fails, and on any exception it clears both the loss and price
     * fields.
     */
    fun calculateCurrentLoss() {
        try {
            readInputs()
            if (validateInputs()) {
                return
            }
            val numSharea = numShareVal.toDouble()
            val priceA = purchasePriceVal.toDouble()
            val currentPrice = currentSharePriceVal.toDouble()
            // The share count cancels out of the percentage. With 100 shares bought at 50 and now
            // at 40, cost is 5000, value is 4000 and the loss is 1000 * 100 / 5000 = 20.
            val cost = priceA * numSharea
            val currentVal = currentPrice * numSharea
            // A price at or above the purchase price is shown as a loss of "0" rather than a
            // negative value.
            if (cost > currentVal){
                val loss = ((cost-currentVal)*100)/cost

                // Keeps at most two decimals, so 20.456 is shown as 20.46, using the separators of
                // the default locale.
                val df = DecimalFormat("#,##,##0.##")
                (findCachedView(R.id.currentlossEt) as EditText).setText(df.format(loss))}
            else {
                (findCachedView(R.id.currentlossEt) as EditText).setText("0")
            }
        } catch (_: Exception) {
            (findCachedView(R.id.currentlossEt) as EditText).setText("")
            (findCachedView(R.id.currentSharePrice) as EditText).setText("")
        }
    }
       /**
        * Clears every input except the share count and purchase price, clears all results, then
        * shows the price row or the loss entry for the current mode. It also sets swipeIndex and
        * the loss field's width. In loss mode the loss field is editable and focused; in price
        * mode it is disabled and only written by calculateCurrentLoss.
        */
       fun updateLayoutForMode() {
        (findCachedView(R.id.currentSharePrice) as EditText).setText("")
        (findCachedView(R.id.currentlossEt) as EditText).setText("")
        findCachedView(R.id.total_Cost_txt)!!.let { include ->
            include.findViewById<TextView>(R.id.txtView).setText("")
        }
         (findCachedView(R.id.total_Shares_txt)!!.findViewById<TextView>(R.id.txtView)).setText("")
         (findCachedView(R.id.totalnpLabel) as TextView).setText("")
         (findCachedView(R.id.Average_total_Cost_txt)!!.findViewById<TextView>(R.id.txtView)).setText("")
        (findCachedView(R.id.recoverlossEt) as EditText).setText("")
        (findCachedView(R.id.newPrice) as TextView).setText("")
        (findCachedView(R.id.newShareQty)!!.findViewById<TextView>(R.id.txtView)).setText("")

        // Width 0 with a weight lets the parent LinearLayout size the loss field: half its row in
        // loss mode, 0.6 in price mode.
        val params: LinearLayout.LayoutParams
        if (!PreferencesHolder.getPreferences().isCurrentPriceMode()) {
            (findCachedView(R.id.currentPriceLy) as LinearLayout).visibility = View.GONE
            // Index 1 selects the loss entry in the mode dialog.
            swipeIndex = 1
            (findCachedView(R.id.swipeTxtCurrentLoss) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.currentlossEt) as EditText).isEnabled = true
            (findCachedView(R.id.currentlossEt) as EditText).requestFocus()
            (findCachedView(R.id.currentlossEt) as EditText).setText("")
            (findCachedView(R.id.recoverlossEt) as EditText).setText("")
            params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
        } else {
            (findCachedView(R.id.currentPriceLy) as LinearLayout).visibility = View.VISIBLE
            swipeIndex = 0
            (findCachedView(R.id.swipeTxtCurrentLoss) as TextView).visibility = View.GONE
            (findCachedView(R.id.currentlossEt) as EditText).isEnabled = false
            (findCachedView(R.id.currentSharePrice) as EditText).setText("")
            (findCachedView(R.id.currentSharePrice) as EditText).requestFocus()
            (findCachedView(R.id.recoverlossEt) as EditText).setText("")
            params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f)
        }
        (findCachedView(R.id.currentlossEt) as EditText).layoutParams = params
    }

    /**
     * Receives changes of the price field when comma decimals are on, through
     * NotifyingDecimalTextWatcher.
     */
    private inner class SharePriceCallback(
        val fragment:  LossRecoverFragment

    ) : NotifyingDecimalTextWatcher.Callback {
        override fun onTextChanged(
            input: String
        ) {
            // Recomputes only while the fragment is attached and only in current-price mode; in
            // loss mode the typed loss is used as is.
            if (fragment.isAdded && context != null)
                if (!PreferencesHolder.getPreferences().isCurrentPriceMode()) {
                    return
                } else {
                    calculateCurrentLoss()
                }
        }
    }
    /**
     * Shows a single-choice dialog of the swipeList labels with the current mode preselected; a
     * touch outside cancels it. Choices go to ModeSelectListener with this fragment.
     */
    fun showSwipeDialog() {
        val builder =
            AlertDialog.Builder(requireActivity())
        builder.setSingleChoiceItems(
            swipeList, swipeIndex, ModeSelectListener(

                this
            )
        )
        builder.setTitle(
            requireContext().getString(
                R.string.selecttheaction
            )
        )
        // The built dialog is kept in the dialog field before it is shown.
        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Plain watcher for the price field, used when comma decimals are off. It holds the fragment
     * explicitly, since it is not an inner class.
     */
    private class SharePriceTextWatcher(
        private val fragment: LossRecoverFragment
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Same guard as SharePriceCallback: recompute the loss on every edit only while
            // attached and in current-price mode.
            if (fragment.isAdded && fragment.context != null) {
                if (!PreferencesHolder.getPreferences().isCurrentPriceMode()) {
                    return
                } else {
                    fragment.calculateCurrentLoss()
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * The cached views belong to the hierarchy being destroyed, so the cache is emptied with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Sets the title, fixed labels, click listeners, input setup and mode layout in that
        // order. The price watchers are attached last, so the clearing done by updateLayoutForMode
        // here does not call calculateCurrentLoss.
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity() as MainActivity
        activity.supportActionBar?.title =
            getString(R.string.lossrecovercla)

        // cache swipe list and include view labels once
        swipeList = resources.getStringArray(R.array.swipeListArray)

        (findCachedView(R.id.newShareQty)!!.findViewById<TextView>(R.id.labelView))
            .text = getString(R.string.new_share_swipe)
        (findCachedView(R.id.total_Shares_txt)!!.findViewById<TextView>(R.id.labelView))
            .text = requireContext().getString(R.string.total_share)
        (findCachedView(R.id.total_Cost_txt)!!.findViewById<TextView>(R.id.labelView))
            .text = requireContext().getString(R.string.total_cost)
        (findCachedView(R.id.Average_total_Cost_txt)!!.findViewById<TextView>(R.id.labelView))
            .text = requireContext().getString(R.string.averaged_price_per_share)

        (findCachedView(R.id.clcBtn) as MaterialButton).setOnClickListener(this)
        (findCachedView(R.id.resetBtn) as MaterialButton).setOnClickListener(this)

        // configure inputs
        CurrencyFormatter.setupAmountInput(findCachedView(R.id.numShare) as EditText, 20)
        // The loss fields get a different value (5) than the share and price fields (20) in
        // setupAmountInput.
        CurrencyFormatter.setupAmountInput(findCachedView(R.id.purchasePrice) as EditText, 20)
        CurrencyFormatter.setupAmountInput(findCachedView(R.id.currentlossEt) as EditText, 5)
        CurrencyFormatter.setupAmountInput(findCachedView(R.id.recoverlossEt) as EditText, 5)
        // Links the recovery field's enter key to the calculate button.
        CurrencyFormatter.bindEnterButton(findCachedView(R.id.recoverlossEt) as EditText, (findCachedView(R.id.clcBtn) as MaterialButton))

        // Runs before the mode-label listeners and price watchers are attached, and clears any
        // restored field text.
        updateLayoutForMode()

        (findCachedView(R.id.swipeTxtCurrentPrice) as TextView).setOnClickListener(ModeDialogClickListener(this))
        (findCachedView(R.id.swipeTxtCurrentLoss) as TextView).setOnClickListener(ModeDialogClickListener(this))

        // With comma decimals the price field accepts both ',' and '.' and is watched through
        // NotifyingDecimalTextWatcher. Otherwise a plain TextWatcher is used.
        if (PreferencesHolder.getPreferences().isCommaDecimal()) {
            (findCachedView(R.id.currentSharePrice) as EditText).keyListener =
                DigitsKeyListener.getInstance("0123456789,.")
            (findCachedView(R.id.currentSharePrice) as EditText).addTextChangedListener(
                NotifyingDecimalTextWatcher(
                    (findCachedView(R.id.currentSharePrice) as EditText),
                    app.ui.SharePriceCallback(
                        this
                    )
                )
            )
        } else {
            (findCachedView(R.id.currentSharePrice) as EditText).addTextChangedListener(
                app.ui.SharePriceTextWatcher(
                    this
                )
            )
        }

        (findCachedView(R.id.numShare) as EditText).requestFocus()
    }

    /**
     * Emptied here too, so later lookups search the view hierarchy again.
     */
    override fun clearViews() {
        viewCache.clear()
    }


    /**
     * Copies the five text fields into the lateinit string fields and then normalizes each. Both
     * calculateCurrentLoss and onClick call it before reading those fields.
     */
    private fun readInputs() {
        numShareVal   = (findCachedView(R.id.numShare) as EditText).text.toString()
        purchasePriceVal   = (findCachedView(R.id.purchasePrice) as EditText).text.toString()
        currentlossVal    = (findCachedView(R.id.currentlossEt) as EditText).text.toString()
        currentSharePriceVal  = (findCachedView(R.id.currentSharePrice) as EditText).text.toString()
        recoverlossVal  = (findCachedView(R.id.recoverlossEt) as EditText).text.toString()

        numShareVal   = CurrencyFormatter.normalizeAmount( numShareVal)
        purchasePriceVal = CurrencyFormatter.normalizeAmount( purchasePriceVal)
        currentlossVal  = CurrencyFormatter.normalizeAmount( currentlossVal)
        currentSharePriceVal = CurrencyFormatter.normalizeAmount( currentSharePriceVal)
        recoverlossVal = CurrencyFormatter.normalizeAmount( recoverlossVal)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState:  Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_lossrecover, container, false)
    }

    /**
     * Reads the inputs for every click. The calculate button checks them and fills the results,
     * and reset clears the form. The soft keyboard is then hidden in both cases.
     */
    override fun onClick(v: View?) {
        readInputs()
        when (v!!.id) {
            R.id.clcBtn -> {
                if (!validateInputs()) {
                    // Results are computed only when both the loss and the recovery value are
                    // present and not "0". A loss of "0" clears the results instead, and any other
                    // gap shows ToastRecoverLoss.
                    if (recoverlossVal != "0" && currentlossVal != "0" && currentlossVal .isNotEmpty() && recoverlossVal .isNotEmpty() ){
                        val calculator = SACalculator()
                        val numSharea = numShareVal.toDouble()
                        val priceA = purchasePriceVal.toDouble()
                        val cprice: Double
                        val totalCmPrice :Double
                        val costPrice = priceA * numSharea
                        // In price mode the current price comes from the price field, and the loss
                        // field is refreshed for display. The loss used below is recomputed from
                        // the prices, so currentlossVal serves here only for the presence check
                        // above.
                        if (PreferencesHolder.getPreferences().isCurrentPriceMode()) {
                            calculateCurrentLoss()
                            cprice = currentSharePriceVal.toDouble()
                        } else {
                            // In loss mode the current price is derived from the loss. With 100
                            // shares at 50 and a loss of 20, cost is 5000 and cprice = (5000 -
                            // 1000) / 100 = 40.
                            cprice = (costPrice-(costPrice * currentlossVal.toDouble())/100)/numSharea
                        }
                        totalCmPrice = numSharea * cprice
                        val lossAmount = costPrice - totalCmPrice
                        // In the example, 100 shares at 40 are worth 4000, so the loss is 1000 and
                        // currentLoss is 20. It is formatted to two decimals and then compared to
                        // the recovery value.
                        val currentLoss = (lossAmount * 100) / costPrice
                        var fcurrentLoss = CurrencyFormatter.formatWithPattern("#,##,##0.##",currentLoss)
                        if(PreferencesHolder.getPreferences().isCommaDecimal()){
                            fcurrentLoss = fcurrentLoss.replace(',', '.');
                        }
                        // The recovery value must be below the current loss; 20 or more against a
                        // loss of 20 only shows ToastcurrentRecoverLoss.
                        if (recoverlossVal.toDouble()>= fcurrentLoss.toDouble()){
                            CurrencyFormatter.showSnackbar(requireActivity(), getString(R.string.ToastcurrentRecoverLoss))
                        }
                        else{
                            // Target average price per share. With the figures above and a
                            // recovery of 10, it is ((20 - 10) * 5000 / 100 + 4000) / 100 = (500 +
                            // 4000) / 100 = 45.
                            val newPriceSL = ((fcurrentLoss.toDouble() - recoverlossVal.toDouble()) * costPrice/100 + totalCmPrice)/numSharea
                            val longApprox = 562454645454549000L

                            // The result from SACalculator is used as the number of added shares.
                            val newShares = calculator.newShareQt(numSharea, priceA, cprice, newPriceSL, longApprox.toDouble())
                            // The totals add newShares to the shares held and add them at cprice to
                            // the original cost.
                            val newTotalQty = numSharea + newShares
                            // The new shares cost cprice each, and the total cost is the original
                            // 5000 plus that amount.
                            val newAddPrice = cprice * newShares
                            val totalPrice = costPrice + newAddPrice
                            (findCachedView(R.id.totalnpLabel) as TextView).text = getString(R.string.totalnewshareprices)
                            (findCachedView(R.id.newPrice) as TextView).text =
                                CurrencyFormatter.formatCurrency(
                                newAddPrice,
                                numShareVal.toLongOrNull() == null,
                                this.requireActivity()
                            )
                            (findCachedView(R.id.newShareQty)!!.findViewById<TextView>(R.id.txtView)).text =
                                CurrencyFormatter.formatNumber(
                                    newShares,
                                    numShareVal.toLongOrNull() == null,
                                    this.requireActivity()
                                )
                            (findCachedView(R.id.total_Shares_txt)!!.findViewById<TextView>(R.id.txtView)).text =
                                CurrencyFormatter.formatNumber(
                                    newTotalQty,
                                    numShareVal.toLongOrNull() == null,
                                    this.requireActivity()
                                )
                            (findCachedView(R.id.total_Cost_txt)!!.findViewById<TextView>(R.id.txtView)).text =
                                CurrencyFormatter.formatCurrency(
                                    totalPrice,
                                    numShareVal.toLongOrNull() == null,
                                    this.requireActivity()
                                )
                            (findCachedView(R.id.Average_total_Cost_txt)!!.findViewById<TextView>(R.id.txtView)).text =
                                CurrencyFormatter.formatCurrency(
                                    newPriceSL,
                                    CurrencyFormatter.hasFraction(newPriceSL),
                                    this.requireActivity()
                                )
                            (findCachedView(R.id.scl) as NestedScrollView).let { it.post { it.scrollTo(0, it.getChildAt(0).height) } }
                        }
                    } else if (currentlossVal == "0") {
                        (findCachedView(R.id.total_Shares_txt)!!.findViewById<TextView>(R.id.txtView))
                            .text = ""
                        (findCachedView(R.id.total_Cost_txt)!!.findViewById<TextView>(R.id.txtView))
                            .text = ""
                        (findCachedView(R.id.totalnpLabel) as TextView)
                            .text = ""
                        (findCachedView(R.id.Average_total_Cost_txt)!!.findViewById<TextView>(R.id.txtView))
                            .text = ""
                        (findCachedView(R.id.newPrice) as TextView)
                            .text = ""
                        (findCachedView(R.id.newShareQty)!!.findViewById<TextView>(R.id.txtView))
                            .text = ""
                    }else {
                        // Reached when the loss or the recovery value is empty, or the recovery
                        // value is "0".
                        CurrencyFormatter .showSnackbar(requireActivity(),getString(R.string.ToastRecoverLoss))
                    }
                }
            }
            // Clears all inputs and results and refocuses the share count. It does not change the
            // mode or the price field's listeners.
            R.id.resetBtn -> {
                (findCachedView(R.id.numShare) as EditText).setText("")
                (findCachedView(R.id.purchasePrice) as EditText).setText("")
                (findCachedView(R.id.currentSharePrice) as EditText).setText("")
                (findCachedView(R.id.currentlossEt) as EditText).setText("")
                (findCachedView(R.id.total_Shares_txt)!!.findViewById<TextView>(R.id.txtView))
                    .text = ""
                (findCachedView(R.id.total_Cost_txt)!!.findViewById<TextView>(R.id.txtView))
                    .text = ""
                (findCachedView(R.id.totalnpLabel) as TextView)
                    .text = ""
                (findCachedView(R.id.Average_total_Cost_txt)!!.findViewById<TextView>(R.id.txtView))
                    .text = ""
                (findCachedView(R.id.recoverlossEt) as EditText).setText("")
                (findCachedView(R.id.newPrice) as TextView).text = ""
                (findCachedView(R.id.newShareQty)!!.findViewById<TextView>(R.id.txtView)).text = ""
                (findCachedView(R.id.numShare) as EditText).requestFocus()
            }
        }

// hide keyboard
        val activity = requireActivity()
        // Hides the soft keyboard after every click.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If nothing has focus, a new View from the activity is used, so there is still a view to
        // take a window token from.
        val focused = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}

/*
 * Computes the present value of a future amount under steady yearly inflation. On view creation
 * the buttons and three input fields are wired, and the inputs are read once. Each click re-reads
 * and normalizes the inputs, then either validates them and writes the discounted result or clears
 * every field. Views are looked up through a per-id cache that is emptied when the view hierarchy
 * goes away.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.calc.util.CurrencyFormatter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import kotlin.math.pow

class InflationCalcFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set by readInputs; the first read happens in onViewCreated, so these are initialized before
     * any click can use them.
     */
    lateinit var futureValue: String
    lateinit var inflationrate: String
    lateinit var year: String
    /**
     * Keyed by view id; it only holds views of the current hierarchy, since it is cleared in
     * onDestroyView and clearViews.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Looks up a view of the fragment's layout once and keeps it for later lookups
    fun findCachedViewById(id: Int): View? {
        // Misses are not cached: with no view yet, or an id the layout lacks, this returns null
        // and the next call tries again.
        var foundView = viewCache[id]
        if (foundView == null) {
            foundView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = foundView
        }
        return foundView
    }

    fun readInputs() {
        futureValue = (findCachedViewById(R.id.featurevalue) as TextInputEditText).text.toString()
        inflationrate = (findCachedViewById(R.id.inflationvalue) as TextInputEditText).text.toString()
        year = (findCachedViewById(R.id.yearvalue) as TextInputEditText).text.toString()
        futureValue = CurrencyFormatter.normalizeAmount(futureValue)
        inflationrate = CurrencyFormatter.normalizeAmount(inflationrate)
        year = CurrencyFormatter.normalizeAmount(year)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_inflationcalfeature, container, false)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here matters because the fragment instance can outlive its views, as with a
        // retained instance; stale entries would point at the old hierarchy.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set Action Bar
        val supportActionBar = (activity as MainActivity).supportActionBar;
        supportActionBar?.setTitle(getString(R.string.feainf))

        (findCachedViewById(R.id.clcBtn) as MaterialButton).setOnClickListener(this)
        (findCachedViewById(R.id.resetBtn) as MaterialButton).setOnClickListener(this)
        CurrencyFormatter.setupAmountInput(findCachedViewById(R.id.featurevalue) as TextInputEditText, 20)
        CurrencyFormatter.setupAmountInput(findCachedViewById(R.id.inflationvalue) as TextInputEditText, 4)
        CurrencyFormatter.setupAmountInput(findCachedViewById(R.id.yearvalue) as TextInputEditText, 3)
        CurrencyFormatter.bindEnterButton(findCachedViewById(R.id.yearvalue) as TextInputEditText, findCachedViewById(R.id.clcBtn) as MaterialButton)
        readInputs()
    }
    override fun onClick(v: View) {
        // Read before branching, so the values reflect what is on screen at the moment of the
        // click.
        readInputs()
        if (v.id == R.id.clcBtn) {
            val error = when {
                // Checks run in order and only the first failing field's message is shown; the
                // test compares text, so it rejects empty input and exactly "0".
                futureValue.isEmpty() || futureValue == "0" -> getString(R.string.Toastfeaturevalue)
                inflationrate.isEmpty() || inflationrate == "0" -> getString(R.string.Toastinflationrate)
                year.isEmpty() || year == "0" -> getString(R.string.Toastyear)
                else -> null
            }

            if (error != null) {
                CurrencyFormatter.showSnackbar(requireActivity(), error)
            } else {
                val futureVal = futureValue.toDouble()
                val year: Double = this.year.toDouble()
                val rate: Double = inflationrate.toDouble()
                // Discounts by (1 + rate/100)^year; e.g. 1000 at 10 for 2 years gives 1000 / 1.21
                // ≈ 826.45.
                val afterInflation = futureVal / (1.0 + (rate / 100)).pow(year)
                (findCachedViewById(R.id.afterInflationValue) as TextView).text = CurrencyFormatter.formatCurrency(afterInflation, false, requireActivity())
            }
        } else if (v.id == R.id.resetBtn) {
            (findCachedViewById(R.id.featurevalue) as TextInputEditText).setText("")
            (findCachedViewById(R.id.inflationvalue) as TextInputEditText).setText("")
            (findCachedViewById(R.id.yearvalue) as TextInputEditText).setText("")
            (findCachedViewById(R.id.afterInflationValue) as TextView).text = ""
        }
        // hide keyboard
        val inputMethodManager = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Runs after either button; when nothing has focus, a new unattached View stands in so the
        // call still gets an argument.
        inputMethodManager.hideSoftInputFromWindow(
            (requireActivity().currentFocus ?: View(requireActivity())).windowToken, 0
        )
    }
}

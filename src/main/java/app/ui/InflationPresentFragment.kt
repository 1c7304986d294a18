/*
 * Computes the future value of a present amount under compound inflation. Both buttons route to
 * onClick, which first copies the three input fields into the lateinit strings via saveInputs. It
 * then either validates and computes or clears the fields, and always hides the keyboard at the
 * end. onViewCreated wires the buttons and input handling and calls saveInputs once, so the
 * strings hold values as soon as the view exists.
 */
package app.ui

import android.content.Context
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

class InflationPresentFragment : BaseFragment(), View.OnClickListener {
    override fun onClick(button: View?) {
        // Refreshing the cached inputs first means validation sees the current field text, already
        // passed through normalizeAmount.
        saveInputs()

        if (button!!.id == R.id.clcBtn) {
            // present value, inflation rate and year must be neither empty nor "0"
            val emptyMessageId = when {
                // Fields are checked in this order, and the first failure picks the only message
                // shown. Only the exact text "0" counts as zero.
                presentValueInput.isEmpty() || presentValueInput == "0" -> R.string.Toastpresentvalue
                inflationInput.isEmpty() || inflationInput == "0" -> R.string.Toastinflationrate
                yearInput.isEmpty() || yearInput == "0" -> R.string.Toastyear
                else -> null
            }
            if (emptyMessageId != null) {
                CurrencyFormatter.instance.showSnackbar(activity!!, getString(emptyMessageId))
            } else {
                val presentVal = presentValueInput.toDouble()
                val inflationVal = inflationInput.toDouble()
                val yearVal = yearInput.toDouble()

                // Compound growth is value × (1 + rate/100)^years; for example, 1000 at 5% for 2
                // years gives 1000 × 1.05² = 1102.5.
                val futuredVal = presentVal * (1 + inflationVal / 100).pow(yearVal)
                getView()!!.findViewById<TextView>(R.id.afterInflationValue).text =
                        CurrencyFormatter.instance.formatCurrency(futuredVal, false, activity!!)
            }

        } else if (button.id == R.id.resetBtn) {
            // Reset empties the three inputs and the result; the cached strings pick up these
            // blanks on the next click.
            getView()!!.findViewById<TextInputEditText>(R.id.presentvalue).setText("")
            getView()!!.findViewById<TextInputEditText>(R.id.inflationvalue).setText("")
            getView()!!.findViewById<TextInputEditText>(R.id.yearvalue).setText("")
            getView()!!.findViewById<TextView>(R.id.afterInflationValue).text = ""
        }
        // Runs after either branch; the new View fallback avoids dereferencing a null
        // currentFocus.
        val inputManager = activity!!
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
                (activity!!.currentFocus ?: View(activity)).windowToken, 0
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBar = (activity as MainActivity).supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.preinf)
        }

        view.findViewById<MaterialButton>(R.id.clcBtn).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.resetBtn).setOnClickListener(this)

        CurrencyFormatter.instance.setupAmountInput(
                view.findViewById<TextInputEditText>(R.id.presentvalue),
                20
        )
        CurrencyFormatter.instance.setupAmountInput(
                view.findViewById<TextInputEditText>(R.id.inflationvalue),
                4
        )
        CurrencyFormatter.instance.setupAmountInput(
                view.findViewById<TextInputEditText>(R.id.yearvalue),
                3
        )
        // Ties the year field, the last input, to the calculate button through bindEnterButton.
        CurrencyFormatter.instance.bindEnterButton(
                view.findViewById<TextInputEditText>(R.id.yearvalue),
                view.findViewById<MaterialButton>(R.id.clcBtn)
        )

        // Sets the lateinit strings up front, so reading them before the first click does not
        // throw.
        saveInputs()
    }

    override fun clearViews() {}

    fun saveInputs() {
        presentValueInput = view!!.findViewById<TextInputEditText>(R.id.presentvalue).text.toString()
        inflationInput = view!!.findViewById<TextInputEditText>(R.id.inflationvalue).text.toString()
        yearInput = view!!.findViewById<TextInputEditText>(R.id.yearvalue).text.toString()
        presentValueInput = CurrencyFormatter.instance.normalizeAmount(presentValueInput)
        inflationInput = CurrencyFormatter.instance.normalizeAmount(inflationInput)
        yearInput = CurrencyFormatter.instance.normalizeAmount(yearInput)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
            inflater.inflate(R.layout.fragment_inflationpresentcalc, container, false)

    /**
     * Cached, normalized field text written by saveInputs; as lateinit it must be written before
     * any read.
     */
    lateinit var yearInput: String
    lateinit var inflationInput: String
    lateinit var presentValueInput: String
}

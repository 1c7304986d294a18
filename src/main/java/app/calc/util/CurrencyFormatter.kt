/*
 * Turns a Double into a currency or plain number string, choosing the Locale by matching the
 * stored currency name against each available locale's currency display name. India is handled
 * specially, and every failure falls back to the device locale. `formatCurrency` and
 * `formatNumber` share that locale choice and the same fraction rules. `normalizeAmount` turns
 * typed text back into a dot-decimal string, and `setupAmountInput` configures the matching field.
 * Preferences are read on every call, so a changed setting applies to the next format.
 */
package app.calc.util

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.alvitor.android.R

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {

    /**
     * Returns the object itself, so callers going through this accessor get the same singleton.
     */
    val instance get() = this

    /**
     * Callback carrying the clicked item's position and view; RecyclerClickBinder passes one
     * through to ClickForwarder.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    fun showSnackbar(activity: Activity, message: String) {
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)

        val snackBarView: View = snackbar.view

        val typedValue = TypedValue()
        // With `resolveRefs` true, `typedValue.data` holds the final colour value rather than a
        // reference to another resource.
        activity.theme.resolveAttribute(
            android.R.attr.colorAccent,
            typedValue,
            true
        )

        // Get the color value from TypedValue
        val colorAccent = typedValue.data

        // Set the background color of the Snackbar
        snackBarView.setBackgroundColor(colorAccent)

        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)

        textView.setTextColor(ContextCompat.getColor(activity, R.color.white))

        // The soft keyboard is closed before the Snackbar appears.
        hideKeyboard(activity)
        snackbar.show()
    }

    /**
     * Format a number as currency based on preferences.
     */
    fun formatCurrency(value: Double, useFraction: Boolean, mActivity: Activity): String {
        // The name "DEFAULT" selects the device locale directly, with no locale search.
        val formatter = if (PreferencesHolder.getPreferences().getCurrencyName().contentEquals("DEFAULT")) {
            NumberFormat.getCurrencyInstance(Locale.getDefault())
        } else {
            try {
                val locale = findLocaleByCurrency(PreferencesHolder.getPreferences().getCurrencyName())
                // A null lookup result throws here, and the catch below turns it into the device
                // locale. A match with country IN is rebuilt as English with country IN, whatever
                // its language was.
                if ((locale?.country ?: throw NullPointerException()).contentEquals("IN")) {
                    Log.d(
                        "tempCounty",
                        " country  " + locale.country + "  dcountyr  " + locale.displayCountry + " name " + locale.displayName
                    )
                    NumberFormat.getCurrencyInstance(Locale("en", locale.country))
                } else {
                    // This repeats the full locale scan rather than reusing `locale`.
                    NumberFormat.getCurrencyInstance(
                        findLocaleByCurrency(
                            PreferencesHolder.getPreferences().getCurrencyName()
                        )
                    )
                }
            } catch (_: Exception) {
                NumberFormat.getCurrencyInstance(Locale.getDefault())
            }
        }
        if (useFraction) {
            formatter.minimumFractionDigits = 2
            // A stored value of 0 means at most 3 digits. For example, 1.23456 prints with 1.235.
            // A stored 1 also lowers the minimum to 1, since NumberFormat keeps min ≤ max.
            formatter.maximumFractionDigits =
                if (PreferencesHolder.getPreferences().getDecimalPlaces() == 0
                ) 3 else PreferencesHolder.getPreferences().getDecimalPlaces()
        } else {
            // Whole amounts only; 12.6 is rounded, giving 13 with the currency sign.
            formatter.minimumFractionDigits = 0
            formatter.maximumFractionDigits = 0
        }

        return formatter.format(value)
    }
    fun formatWithPattern( pattern: String, value: Double): String {
            // Uses the default locale's symbols; a malformed pattern makes DecimalFormat throw
            // IllegalArgumentException.
            val formatter = DecimalFormat(pattern)
            return formatter.format(value)
    }

    fun hasFraction(value: Double): Boolean {
        return try {
            // Checks the text after the dot of the remainder. For 2.5 the remainder is "0.5",
            // giving true; for 3.0 it is "0.0", giving false. "NaN" and "Infinity" have no second
            // part, so the index error yields true.
            val parts = (value - value.toInt()).toString().split(".")
            parts[1] != "0"
        } catch (e: Exception) {
            true
        }
    }

    fun setupAmountInput(input: TextView, maxDigits: Int) {
        if (PreferencesHolder.getPreferences().isCommaDecimal()) {
            // The cast throws ClassCastException when a plain TextView is passed in comma mode.
            input.addTextChangedListener(DecimalTextWatcher((input as EditText)))

            input.setKeyListener(DigitsKeyListener.getInstance("0123456789,."))

        } else {
            input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        }
        // Replaces any filters already on the view, capping length at `maxDigits` characters.
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxDigits))
    }

    // Finds the first locale whose currency display name matches the given name.
    fun findLocaleByCurrency(currencyCode: String?): Locale? {
        // Linear scan, returning the first match in array order. Many locales share a currency, so
        // the country returned depends on that order.
        for (locale in NumberFormat.getAvailableLocales()) {
            try {
                // Locales without a country make this throw, and the empty catch skips them.
                val currency = Currency.getInstance(locale)
                val currencyName = currency.displayName

                currency.symbol
                // Display names are in the default locale. A null argument is compared as the text
                // "null".
                if (currencyName.contentEquals(currencyCode.toString())) {
                    Log.d("Locale", "" + locale)
                    return locale
                }
            } catch (_: Exception) {
            }
        }
        return null
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var focusedView = activity.currentFocus
        // With nothing focused, a new unattached View supplies the token.
        imm.hideSoftInputFromWindow((focusedView ?: View(activity)).windowToken, 0)
    }

    /**
     * Same locale choice and fraction rules as `formatCurrency`, but output has grouping and no
     * currency sign.
     */
    fun formatNumber(value: Double, useFraction: Boolean, activity: Activity): String {
        val formatter =
            if (PreferencesHolder.getPreferences().getCurrencyName().contentEquals("DEFAULT")) {
                NumberFormat.getInstance(Locale.getDefault())
            } else {
                try {
                    val locale = findLocaleByCurrency(PreferencesHolder.getPreferences().getCurrencyName())
                    if ((locale?.country ?: throw NullPointerException()).contentEquals("IN")) {
                        NumberFormat.getInstance(Locale("en", locale.country))
                    } else {
                        NumberFormat.getInstance(
                            findLocaleByCurrency(
                                PreferencesHolder.getPreferences().getCurrencyName()
                            )
                        )
                    }
                } catch (_: Exception) {
                    NumberFormat.getInstance(Locale.getDefault())
                }
            }
        if (useFraction) {
            formatter.minimumFractionDigits = 2

            if (PreferencesHolder.getPreferences().getDecimalPlaces() == 0) {
                formatter.maximumFractionDigits = 3
            } else {
                formatter.maximumFractionDigits = PreferencesHolder.getPreferences().getDecimalPlaces()
            }
        } else {
            formatter.minimumFractionDigits = 0
            formatter.maximumFractionDigits = 0
        }
        return formatter.format(value)
    }

    fun bindEnterButton(input: EditText, btn: Button) {
        input.setOnEditorActionListener(
            ButtonEnterListener(btn)
        )

    }

    /**
     * Normalize user input based on decimal usage and grouping.
     */
    fun normalizeAmount(amount: String): String {
        return if (PreferencesHolder.getPreferences().isCommaDecimal()) {
            // Dots must be removed before commas become dots, or the decimal separator would be
            // lost. For example, "1.234,5" becomes "1234.5".
            amount.replace("\\s+".toRegex(), "")
                .replace(".", "")
                .replace(",", ".")

        } else {
            var modifiedAmount = amount
            // Only an input of exactly "." gets the "0" prefix; ".5" passes through unchanged.
            // Commas are then dropped, so "1,234.5" becomes "1234.5".
            if (modifiedAmount.contentEquals(".")) {
                modifiedAmount = "0$modifiedAmount"
            }

            modifiedAmount.replace(",", "")
        }
    }

    /**
     * Get currency symbol based on user selection.
     */
    fun getCurrencySymbol(activity: Activity): String? {
        // Formats the number 1 in the matched locale. If that lookup or formatting throws, the
        // device locale is used instead.
        return try {
            val sample = NumberFormat.getCurrencyInstance(
                findLocaleByCurrency(
                    PreferencesHolder.getPreferences().getCurrencyName()
                )
            )
                .format(1)
            extractCurrencySymbol(sample)
        } catch (_: Exception) {
            val sample = NumberFormat.getCurrencyInstance(Locale.getDefault()).format(1)
            extractCurrencySymbol(sample)
        }
    }

    private fun extractCurrencySymbol(sample: CharSequence): String? {
        // Letters in the sample win over a sign. "US$1.00" gives "US", "€1.00" gives "€", and a
        // sample with neither gives null.
        val symbolMatch = Regex("\\p{Sc}", RegexOption.IGNORE_CASE).find(sample)?.value
        val letters = sample.filter { it.isLetter() }.toString()
        return letters.ifEmpty { symbolMatch }
    }
}

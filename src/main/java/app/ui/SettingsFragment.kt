/*
 * Shows and edits the app's settings: once the view exists, it fills the theme, currency and
 * decimal labels from PreferencesHolder and gives each of four rows a click listener that holds
 * this fragment. The stored theme value does two jobs: it indexes themeNames for the label, and
 * applyThemeMode maps it to a night mode. onText, the TextCallback, refreshes the currency label
 * through requireView, which throws if the view does not exist yet.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.calc.util.CurrencyFormatter
import app.calc.util.PreferencesHolder
import app.model.TextCallback
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import java.util.Currency
import java.util.Locale

class SettingsFragment : BaseFragment(), TextCallback {
    fun updateCurrencySymbol() {
        // A saved name other than "DEFAULT" gets its symbol from CurrencyFormatter; otherwise the
        // symbol is the default locale's currency.
        val currency =
                if (PreferencesHolder.getPreferences().getCurrencyName() != "DEFAULT") {
                    CurrencyFormatter.instance.getCurrencySymbol(activity!!)
                } else {
                    Currency.getInstance(Locale.getDefault()).symbol
                }
        requireView().findViewById<TextView>(R.id.currentCurrency).text = currency
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host activity is not a MainActivity; if it has no action bar, the
        // title is skipped.
        val actionBar = (activity as MainActivity).getSupportActionBar()
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.settings))
        }
        themeNames = resources.getStringArray(R.array.theme)
        requireView().findViewById<TextView>(R.id.appearance).setText(
                themeNames[PreferencesHolder.getPreferences().getTheme()]
        )
        updateCurrencySymbol()
        // A stored 0 counts as unset: the field keeps its 3 and writes it back, so a fresh install
        // shows and saves "3".
        if (PreferencesHolder.getPreferences().getDecimalPlaces() != 0) {
            decimalPlaces = PreferencesHolder.getPreferences().getDecimalPlaces()
        } else {
            PreferencesHolder.getPreferences().setNumberDecimal(decimalPlaces)
        }
        requireView().findViewById<TextView>(R.id.numberDecimalVal).setText(
                decimalPlaces.toString()
        )

        requireView().findViewById<LinearLayout>(R.id.numberOfDecimal).setOnClickListener(
                ShowDecimalDialogListener(this)
        )
        requireView().findViewById<LinearLayout>(R.id.appearanceChange).setOnClickListener(
                ShowThemeDialogListener(this)
        )
        requireView().findViewById<LinearLayout>(R.id.currencyChange).setOnClickListener(
                OpenCurrencySearchListener(this)
        )
        requireView().findViewById<LinearLayout>(R.id.defaultRestore).setOnClickListener(
                ResetClickListener(this)
        )
    }

    override fun clearViews() {}

    /**
     * Reading it before anything assigns it throws.
     */
    lateinit var dialog: AlertDialog
    internal var decimalPlaces = 3
    lateinit var themeNames: Array<String>

    fun applyThemeMode() {
        // Stored 0, 1 and 2 pick follow-system, MODE_NIGHT_NO and MODE_NIGHT_YES, whose values are
        // 1 and 2; any other value leaves the mode as it is.
        when (PreferencesHolder.getPreferences().getTheme()) {
            0 -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
            AppCompatDelegate.MODE_NIGHT_NO -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppCompatDelegate.MODE_NIGHT_YES -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_setting, container, false)

    /**
     * Nine choices, from 2 to 10 places, held as text.
     */
    val decimalOptions = arrayOf<CharSequence>("2", "3", "4", "5", "6", "7", "8", "9", "10")

    override fun onText(value: String) {
        updateCurrencySymbol()
    }
}

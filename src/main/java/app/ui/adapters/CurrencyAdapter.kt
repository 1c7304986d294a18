package app.ui.adapters

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.CurrencyItem
import com.alvitor.android.R
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.text.Regex
import kotlin.text.RegexOption

class CurrencyAdapter(private var item : List<CurrencyItem> , ctx :Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //Creating private variables
    private val context= ctx

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        //for each item update data
        (holder as CountryViewHolder).countryNameView.text =item[position].country

        //find the locale whose currency display name matches this item
        val currency: String = item[position].country
        var locale: Locale? = null
        // Every bind scans all locales and takes the first whose currency display name equals the
        // item's country text. If none match, locale stays null.
        for (loc in NumberFormat.getAvailableLocales()) {
            try {
                val instance = Currency.getInstance(loc)
                val displayName = instance.displayName
                instance.symbol
                if (displayName!!.contentEquals(currency)) {
                    Log.d("Locale", "$loc")
                    locale = loc
                    break
                }
            } catch (e: Exception) {
                //locale without a currency, try the next one
            }
        }

        //take the letters of the formatted amount, or the currency sign if there are none
        val currencySymbol: String = NumberFormat.getCurrencyInstance(locale).format(1L)
        val sign = Regex("\\p{Sc}", RegexOption.IGNORE_CASE).find(currencySymbol)?.value
        val letters = currencySymbol.filter { it.isLetter() }
        // For example, a formatted 1 like "CHF 1.00" shows "CHF", while "$1.00" has no letters and
        // shows the \p{Sc} match "$". With neither, sign is null and shows "null".
        holder.symbolView.text = if (letters.isEmpty()) sign.toString() else letters
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        //Inflating the recyclerview item layout -currency_alertdialog_layout
        LayoutInflater.from(context).inflate(R.layout.currency_alertdialog_layout, parent, false).run{
        return CountryViewHolder(this)
        }

    }

    /**
     * Shows the given rows, the search's matches, in place of the current ones.
     */
    fun setFilter(rows: List<CurrencyItem>) {
        item = rows
    }

    /**
     * @return size of the list for showing in recyclerview.
     */
    override fun getItemCount(): Int {
        Log.d("Country","${item.size}")
        return item.size
    }
}

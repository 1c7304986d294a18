package app.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StockEntryBinding
import app.model.StockValue
import app.calc.util.CurrencyFormatter
import app.calc.util.PreferencesHolder
import com.alvitor.android.R
import java.util.Currency
import java.util.Locale

class StockValueAdapter (private val stockList : ArrayList<StockValue>,private val mActivity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //serial number shown on the row being bound
    private var serialNumber = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val stockValue = stockList[position]
        //bind the stock value to the row

        (holder as StockValueViewHolder).binding.model = stockValue

        holder.itemView.run{
            //show the row's serial number
            serialNumber = position + 1
            findViewById<TextView>(R.id.srNO).text = serialNumber.toString()

            //configure both share inputs with the currency formatter
            with (CurrencyFormatter.instance) {
                // Both share inputs get the same configuration, and it is applied again each time
                // a row is bound.
                setupAmountInput(findViewById<EditText>(R.id.original_Share_txt), 20)
                setupAmountInput(findViewById<EditText>(R.id.buy_Share_txt), 20)

                //show the default locale's symbol if "DEFAULT" is selected, else the selected currency's symbol
                findViewById<TextView>(R.id.currency).text =
                    when (PreferencesHolder.getPreferences().getCurrencyName().contentEquals("DEFAULT")) {
                        // "DEFAULT" means follow the device locale's currency.
                        // Currency.getInstance throws for a locale that has no country.
                        true -> Currency.getInstance(Locale.getDefault()).symbol
                        false -> getCurrencySymbol(mActivity)
                    }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        //use data binding object
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_stock_value, parent, false)

        // The cast holds because list_stock_value is a data-binding layout whose generated class
        // is StockEntryBinding.
        return StockValueViewHolder(binding as StockEntryBinding)
    }

    override fun getItemCount(): Int = stockList.size

    /**
     * Keeps the binding so onBindViewHolder can set the model without looking up views.
     */
    inner class StockValueViewHolder(val binding: StockEntryBinding) : RecyclerView.ViewHolder(binding.root)
}

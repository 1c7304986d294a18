/*
 * Full-screen dialog for picking a currency, with a search box that filters the list as the user
 * types. onCreateView collects the display name and symbol of each currency found through the
 * number-format locales, sorts them with CountryComparator into currencyList, and keeps an
 * unfiltered copy in allCurrencies. Each query replaces currencyList with the matches and hands
 * them to the adapter, so CurrencyItemClickListener reads positions from the filtered list. The
 * opener must set listener before a row is tapped, and the host must be a MainActivity.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calc.util.CountryComparator
import app.calc.util.RecyclerClickBinder
import app.model.CurrencyItem
import app.model.TextCallback
import app.ui.adapters.CurrencyAdapter
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyChangeDialog : DialogFragment() {

    private var toolbar: Toolbar? = null
    private lateinit var recyclerView: RecyclerView
    lateinit var appContext: Context
    /**
     * Rows now shown; replaced on each search so its positions match the adapter's rows.
     */
    lateinit var currencyList: MutableList<CurrencyItem>
    /**
     * Receives the chosen currency's name when a row is tapped.
     */
    lateinit var listener:TextCallback
    /**
     * Sorted full list built once per view; every search filters from it, so clearing the query
     * brings back all currencies.
     */
    private lateinit var allCurrencies: ArrayList<CurrencyItem>
    companion object {
        // Style const from DialogFragment
        const val DIALOG_STYLE = DialogFragment.STYLE_NORMAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DIALOG_STYLE, R.style.AppTheme_FullScreenDialog )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.currencychange_dialog, container, false)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
        // appContext is set in onAttach, which runs before onCreateView.
        recyclerView?.layoutManager = LinearLayoutManager(appContext)
        val locales: Array<Locale> = NumberFormat.getAvailableLocales()
        var currencyList = arrayListOf<CurrencyItem>()
        // One symbol per currency display name; locales without a currency are skipped
        val symbolsByName = HashMap<String, String>()
        for (locale in locales) {
            try {
                val currency: Currency = Currency.getInstance(locale)
                if (currency.displayName != null){ symbolsByName.put(currency.displayName, currency.symbol)  }
            } catch (e: Exception) { continue }}
        for (key in symbolsByName.keys){
            var symbol = symbolsByName.get(key).toString()
            currencyList.add(CurrencyItem(key, symbol))}

        // HashMap key order is unspecified, so sorting here fixes the order of the rows.
        this.currencyList = currencyList.sortedWith(CountryComparator()).toMutableList()
        // Copied after sorting, so filtered results keep the sorted order.
        this.allCurrencies = ArrayList(this@CurrencyChangeDialog.currencyList)
        // Casting appContext to MainActivity throws ClassCastException if the dialog is shown from
        // another activity.
        recyclerView?.adapter = CurrencyAdapter(this.currencyList,appContext as MainActivity)
        var listener = CurrencyItemClickListener(this)
        // As a child-attach listener it is called for each row view as it attaches, including rows
        // bound later while scrolling.
        recyclerView?.addOnChildAttachStateChangeListener(RecyclerClickBinder(recyclerView, listener))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            // Runs after super.onStart has shown the dialog, stretching its window to fill the
            // screen and slide in.
            dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog!!.window!!.setWindowAnimations(R.style.AppTheme_Slide) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var clickListener = DismissFragmentClickListener( this)
        // The toolbar's navigation button closes the dialog.
        toolbar!!.setNavigationOnClickListener(clickListener)
        var searchView = view.findViewById(R.id.searchView) as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {

                // Submit is consumed without further work because filtering already happens on
                // each change.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                var filteredList = arrayListOf<CurrencyItem>()
                val size = allCurrencies.size
                for (i in 0 until size){
                    // Case-insensitive substring match: "eur" matches "Euro", and an empty query
                    // matches every entry.
                    if (allCurrencies.get(i).country.lowercase(Locale.getDefault()).contains(newText.toString().lowercase(Locale.getDefault()))){
                        filteredList.add(CurrencyItem(allCurrencies.get(i).country.toString(), allCurrencies.get(i).symbol.toString()))}}
                // Kept in step with the adapter so a tap at position 0 picks the first filtered
                // row.
                currencyList = filteredList.toMutableList()
                val adapter: CurrencyAdapter = recyclerView.adapter as CurrencyAdapter
                adapter.setFilter(filteredList)
                adapter.notifyDataSetChanged()
                Log.d("beforeText","aftertext")
                return true
            }})
    }





    /**
     * Stores the context before onCreateView needs it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.appContext = context
    }

}

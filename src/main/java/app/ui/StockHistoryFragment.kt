/*
 * Lists saved stocks and handles delete and update actions on each row. onViewCreated sets the
 * title, opens the AppDatabase and queues LoadStocksTask on the diskIO executor. setupRecyclerView
 * reads the lateinit stockHistoryArr, so it may run only after that list is assigned. Each row
 * action passes its index into stockHistoryArr. Delete asks for confirmation in a Snackbar whose
 * OK action carries a StockDeleteClickListener, and update starts a StockDetailsLoader on the
 * diskIO executor.
 */
package app.ui

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.AppExecutors
import app.model.StockActionCallback
import app.model.ShareItem
import app.model.StockDetails
import app.ui.adapters.StockNameAdapter
import com.google.android.material.snackbar.Snackbar
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.database.AppDatabase

class StockHistoryFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated; StockDeleteTask and StockDetailsLoader read it through the
     * fragment.
     */
    lateinit var database: AppDatabase
    /**
     * Rows shown in the list; indices from the adapter callback point into this list, and an empty
     * list sends the activity back.
     */
    lateinit var stockHistoryArr: ArrayList<StockDetails>
    /**
     * StockDeleteTask scans this for detail rows that share the deleted stock's id.
     */
    lateinit var stockDetailsList: List<StockDetails>
    /**
     * Views keyed by resource id, so each view is looked up once per view lifetime.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun setupRecyclerView() {
        // An empty list triggers onBackPressed, and the method then goes on to build the adapter.
        if (stockHistoryArr.size == 0) {
            mActivity?.onBackPressed()
        }
        val callback = object : StockActionCallback {
            override fun onAction(i: Int, action: String) {
                if (action.contentEquals("delete")) {
                    Log.d("Profitcalculator", "id" + stockHistoryArr[i].stockId)
                    // The clicked row's id and name are copied into a ShareItem that the Snackbar
                    // action receives along with the row index.
                    val stockName = ShareItem(
                        stockHistoryArr[i].stockId,
                        stockHistoryArr[i].stockName
                    )
                    val message = getString(R.string.deletemessage) + " " + stockName.name + "?"
                    val parentLayout =
                        (mActivity as MainActivity).findViewById<View>(android.R.id.content)

                    val snackbar = Snackbar
                        .make(parentLayout, message, Snackbar.LENGTH_LONG)
                        .setAction("OK", StockDeleteClickListener(this@StockHistoryFragment, stockName, i))

                    // change snackbar action color
                    val snackbarActionTextColor = ContextCompat.getColor(
                        mActivity as MainActivity,
                        R.color.white
                    )
                    snackbar.setActionTextColor(snackbarActionTextColor)
                    // change snackbar background
                    val typedValue = TypedValue()
                    (mActivity as MainActivity).theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
                    // resolveAttribute, with resolveRefs set to true, fills data with the theme's
                    // colorAccent, which becomes the Snackbar background.
                    val colorAccent = typedValue.data
                    snackbar.view.setBackgroundColor(colorAccent)
                    // change snackbar text color
                    val textView =
                        snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
                    textView.setTextColor(
                        ContextCompat.getColor(
                            mActivity as MainActivity,
                            R.color.white
                        )
                    )
                    snackbar.show()
                } else if (action.contentEquals("update")) {
                    // Update passes the row index to StockDetailsLoader on the diskIO executor;
                    // actions other than delete and update do nothing.
                    AppExecutors.getInstance().diskIO.execute(
                        StockDetailsLoader(
                            this@StockHistoryFragment,
                            i
                        )
                    )
                }
            }
        }

        val shareListAdapter = StockNameAdapter(mActivity!!, stockHistoryArr, callback)
        // The RecyclerView is looked up once and then cached; a lookup that returns null is not
        // stored.
        var recyclerView = viewCache[R.id.recycler_view]
        if (recyclerView == null) {
            recyclerView = view?.findViewById(R.id.recycler_view)
            if (recyclerView != null) {
                viewCache[R.id.recycler_view] = recyclerView
            }
        }
        val listRecyclerview = recyclerView as RecyclerView
        listRecyclerview.layoutManager = LinearLayoutManager(mActivity)
        listRecyclerview.adapter = shareListAdapter
    }

    companion object {
        private const val defaultIndex = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so they are dropped here.
        viewCache.clear()
    }
    override fun clearViews() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuActionBar = (mActivity as MainActivity).supportActionBar
        menuActionBar?.setTitle(getString(R.string.stockhistorytitle))

        // Assigned before LoadStocksTask is queued on the diskIO executor.
        database = AppDatabase.getInstance((mActivity as MainActivity).applicationContext)
        AppExecutors.getInstance().diskIO.execute(LoadStocksTask(this@StockHistoryFragment))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stockhistory, container, false)
    }
}

/*
 * Screen that saves a stock name. onViewCreated sets the action bar title, opens the AppDatabase
 * into mDb and attaches an AddStockClickListener to the save button, which it finds through
 * findCachedViewById. The view cache is keyed by resource id and is emptied in onDestroyView and
 * clearViews.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.database.AppDatabase
import app.model.StockDetails
import app.model.StockItem
import app.model.StockValue

class StockNameFragment : BaseFragment() {
    lateinit var mDb: AppDatabase
    lateinit var stockHistoryArr: ArrayList<StockDetails>
    lateinit var stockValues: ArrayList<StockValue>
    lateinit var stockArrayList: ArrayList<StockItem>
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view for id if there is one. Otherwise it looks the id up in the current
     * view and caches the result when found. While no view exists, both the lookup and the result
     * are null.
     */
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val found = view?.findViewById<View>(id)
        if (found != null) {
            viewCache[id] = found
        }
        return found
    }

    companion object {
        private const val defaultIndex = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views from the old hierarchy are dropped so findCachedViewById cannot return them after
        // the view is recreated.
        viewCache.clear()
    }
    override fun clearViews() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuActionBar = (mActivity as MainActivity).supportActionBar
        menuActionBar?.setTitle(getString(R.string.stockname))
        // mDb is assigned before the save button gets its listener, so it is set before any
        // click.
        mDb = AppDatabase.getInstance((mActivity as MainActivity).applicationContext)
        (findCachedViewById( R.id.saveBtn) as Button).setOnClickListener(
            AddStockClickListener(this@StockNameFragment)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stocknamesave, container, false)
    }
}

/*
 * Home screen that shows the homepagelist strings as a two-column menu grid; tapping an entry is
 * routed to FragmentSwitchListener, which is given this fragment.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.HomeMenuAdapter
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity

class HomeFragment:BaseFragment() {

    lateinit var homeItems: Array<String>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call reads "title" from the arguments, so this fragment still needs a bundle;
        // the title is then replaced with the app name.
        super.onViewCreated(view, savedInstanceState)
        var mainActivity = activity as MainActivity
        var actionBar = mainActivity.supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.app_nametitle)
        }
        this.homeItems = resources.getStringArray(R.array.homepagelist)
        view.findViewById<RecyclerView>(R.id.sstcList).layoutManager = LinearLayoutManager(activity)
        // This grid manager is the one the list keeps, so items lay out two per row.
        view.findViewById<RecyclerView>(R.id.sstcList).layoutManager = GridLayoutManager(activity, 2)
        var adapter = HomeMenuAdapter(activity!!, homeItems)
        view.findViewById<RecyclerView>(R.id.sstcList).adapter = adapter
        var recyclerView = view.findViewById(R.id.sstcList) as RecyclerView
        var clickListener = FragmentSwitchListener(this)
        // ItemAttachListener is called as each row view attaches, so rows created later while
        // scrolling are covered as well.
        recyclerView.addOnChildAttachStateChangeListener(ItemAttachListener(recyclerView, clickListener))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        return view
    }

    /**
     * Click callback carrying the tapped row's position and its view.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int, v: View)
    }

}

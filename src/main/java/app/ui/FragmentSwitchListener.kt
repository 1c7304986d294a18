/*
 * Turns a home-menu tap into navigation: positions 0 to 6 each build a new fragment, which is set
 * to retain its instance, given a title argument and handed to the hosting MainActivity to
 * display.
 */
package app.ui

import android.os.Bundle
import android.view.View
import com.alvitor.android.activity.MainActivity

/**
 * Opens the fragment associated with the selected home menu entry.
 */
class FragmentSwitchListener(private val menuAdapter: HomeFragment) : HomeFragment.ItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        // Any other position returns early, so nothing is created or shown.
        val fragment = when (position) {
            0 -> StockAverageFragment()
            1 -> AveragePriceFragment()
            2 -> ProfitCalculatorFragment()
            3 -> LossRecoverFragment()
            4 -> InflationPresentFragment()
            5 -> InflationCalcFragment()
            6 -> SettingsFragment()
            else -> return
        }

        fragment.retainInstance = true
        val args = Bundle()
        args.putString("title", "")
        fragment.arguments = args
        (menuAdapter.activity as MainActivity).showFragment(fragment)
    }
}

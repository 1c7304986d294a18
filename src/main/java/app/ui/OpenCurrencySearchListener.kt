/*
 * Opens the currency search dialog and makes SettingsFragment receive the chosen currency.
 */
package app.ui

import android.view.View
import com.alvitor.android.activity.MainActivity

class OpenCurrencySearchListener(val outer: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val mainActivity = outer.activity as MainActivity
        var manager = mainActivity.supportFragmentManager
        val fragment = CurrencyChangeDialog()
        fragment.show(manager, "Search Currency")
        // show commits asynchronously, so listener is set before any row can be tapped.
        fragment.listener = outer
    }

}

/*
 * Runs after a stock edit: shows the update toast, hides the keyboard and opens
 * StockHistoryFragment through MainActivity, so outer must still be attached to a MainActivity.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity

class ShowUpdateMessageRunnable(val outer: StockEditFragment):Runnable {

    override fun run() {
        Toast.makeText(outer.activity, outer.getString(R.string.updatemessage), Toast.LENGTH_SHORT).show()
        val mainActivity = outer.activity as MainActivity
        val imm = mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        // With nothing focused a new unattached View is used, whose window token is null.
        val view = mainActivity.currentFocus ?: View(mainActivity)
        val windowToken = view.windowToken
        imm.hideSoftInputFromWindow(windowToken, 0)

        val stockHistoryFragment = StockHistoryFragment()
        stockHistoryFragment.retainInstance = true
        val bundle = Bundle()
        // The arguments carry an empty "title" key for fragments that read it.
        bundle.putString("title", "")
        stockHistoryFragment.arguments = bundle
        mainActivity.showFragment(stockHistoryFragment)
    }

}

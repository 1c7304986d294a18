/*
 * Runnable that runs after a stock is saved: it shows the save toast, hides the soft keyboard,
 * then shows a new StockHistoryFragment through MainActivity.showFragment. Every step casts
 * fragment.mActivity to MainActivity, so the fragment must be attached to one.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity

class SaveConfirmTask(
    private val fragment: StockNameFragment
) : Runnable {

    override fun run() {
        Toast.makeText(
            fragment.mActivity,
            fragment.getString(R.string.savemessage),
            Toast.LENGTH_SHORT
        ).show()
        val inputManager = (fragment.mActivity as MainActivity)
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, a new View built on the activity supplies the window token.
        inputManager.hideSoftInputFromWindow(
            ((fragment.mActivity as MainActivity).currentFocus ?: View((fragment.mActivity as MainActivity))).windowToken,
            0
        )
        (fragment.mActivity as MainActivity).showFragment(StockHistoryFragment().also {
            it.retainInstance = true

            // The history fragment gets an empty title argument.
            val bundle = Bundle()
            bundle.putString("title", "")
            it.arguments = bundle
        })
    }
}

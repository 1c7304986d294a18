/*
 * Calculate-button handler for AveragePriceFragment: it has the fragment normalize and show its
 * results, then closes the soft keyboard.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class CalculateClickListener(private val targetFragment: AveragePriceFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Inputs are normalized before showResults runs. The keyboard is hidden afterwards.
        targetFragment.normalizeInputs()
        targetFragment.showResults()

        // activity!! throws if the fragment has been detached by the time the click arrives.
        val activity = targetFragment.activity!!
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, the token comes from a new View that is not attached to any
        // window.
        imm.hideSoftInputFromWindow(
            (activity.getCurrentFocus() ?: View(activity)).windowToken,
            0
        )
    }
}

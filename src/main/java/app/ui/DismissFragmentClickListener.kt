package app.ui

import android.view.View

/**
 * Makes the same dismiss() call as DismissFragmentRunnable, for use as a click handler.
 */
class DismissFragmentClickListener(private val dialog: CurrencyChangeDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}

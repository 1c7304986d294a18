/*
 * Resets an AveragePriceFragment. It empties four input fields, three result views that each hold
 * a txtView child, and the newPrice and totalnpLabel labels, then hides the profitlossly row.
 * Focus returns to the original share input and the soft keyboard is closed.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.alvitor.android.R

class ClearFieldsClickListener(private val targetFragment: AveragePriceFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val clearFields = arrayOf(
            targetFragment.findCachedView<View>(R.id.original_Share_txt) as TextInputEditText,
            targetFragment.findCachedView<View>(R.id.purchase_Price_txt) as TextInputEditText,
            targetFragment.findCachedView<View>(R.id.new_Avrage_price_txt) as TextInputEditText,
            targetFragment.findCachedView<View>(R.id.new_Purchase_Price_txt) as TextInputEditText,
        )

        for (editText in clearFields) {
            editText.setText("")
        }

        // Each result view is a container whose text sits in the child with id txtView; the !!
        // makes a missing view throw a NullPointerException.
        val newShareQty = targetFragment.findCachedView<View>(R.id.newShareQty)!!
        newShareQty.findViewById<TextView>(R.id.txtView).text = ""

        val totalShares = targetFragment.findCachedView<View>(R.id.total_Shares_txt)!!
        totalShares.findViewById<TextView>(R.id.txtView).text = ""

        val totalCost = targetFragment.findCachedView<View>(R.id.total_Cost_txt)!!
        totalCost.findViewById<TextView>(R.id.txtView).text = ""

        (targetFragment.findCachedView<View>(R.id.newPrice) as TextView).text =
            ""

        (targetFragment.findCachedView<View>(R.id.totalnpLabel) as TextView).text =
            ""


        (targetFragment.findCachedView<View>(R.id.profitlossly) as LinearLayout)
            .setVisibility(View.GONE)

        (targetFragment.findCachedView<View>(R.id.original_Share_txt) as TextInputEditText)
            .requestFocus()

        // activity!! throws if the fragment is detached. If no view has focus, a new View made
        // from the activity supplies the token, which is null because that view is not attached.
        val activity = targetFragment.activity!!
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (activity.getCurrentFocus() ?: View(activity)).windowToken,
            0
        )
    }
}

/*
 * Validates the name in R.id.stockname and saves it off the main thread. A blank name or exactly
 * "0" only shows the stocknametoast snackbar. Any other text, such as " 0" or "00", becomes a
 * ShareItem and goes to SaveStockRunnable on the diskIO executor.
 */
package app.ui

import android.view.View
import android.widget.EditText
import com.alvitor.android.R
import app.calc.util.CurrencyFormatter
import app.model.ShareItem
import app.data.AppExecutors

class AddStockClickListener(private val targetFragment: StockNameFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        var blankNameCheck = false

        if ((targetFragment.findCachedViewById(R.id.stockname) as EditText).text.isNullOrBlank()
            || (targetFragment.findCachedViewById(R.id.stockname) as EditText).text
                .toString().contentEquals("0")
        ) {
            blankNameCheck = true
            // Empty or "0" stock name
            CurrencyFormatter.showSnackbar(
                targetFragment.activity!!,
                targetFragment.getString(R.string.stocknametoast)
            )
        }

        if (!blankNameCheck) {
            val stockName = ShareItem(
                (targetFragment.findCachedViewById(R.id.stockname) as EditText).text.toString()
            )
            AppExecutors.getInstance().diskIO.execute(SaveStockRunnable(targetFragment, stockName))
        }
    }
}

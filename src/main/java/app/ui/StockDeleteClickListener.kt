/*
 * On click, queues deletion of one stock on the disk executor, shows a toast, then queues a list
 * reload. The reload sees the deletion only if that executor runs tasks in order.
 */
package app.ui

import android.view.View
import android.widget.Toast
import app.data.AppExecutors
import app.model.ShareItem
import com.alvitor.android.R

class StockDeleteClickListener
internal constructor(
        private val fragment: StockHistoryFragment,
        private val stock: ShareItem,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppExecutors.getInstance().diskIO.execute(StockDeleteTask(fragment, stock, position))
        Toast.makeText(fragment.activity, fragment.getString(R.string.stockdeletetoast), Toast.LENGTH_SHORT).show()
        AppExecutors.getInstance().diskIO.execute(LoadStocksTask(fragment))
    }
}

/*
 * Reports a stock row's position with action "delete" to its adapter's onItemClick callback.
 */
package app.ui.adapters

import android.view.View

class DeleteClickListener(private val adapter: StockNameAdapter, private val pos: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        //calling onclickCallback
        adapter.onItemClick.onAction(pos,"delete")
    }
}

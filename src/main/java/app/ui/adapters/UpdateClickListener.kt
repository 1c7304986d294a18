/*
 * Reports a stock row's position with action "update" to its adapter's onItemClick callback.
 */
package app.ui.adapters

import android.view.View

class UpdateClickListener(private val adapter: StockNameAdapter, private val pos: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        //calling onclicktCallback
        adapter.onItemClick.onAction(pos,"update")
    }
}

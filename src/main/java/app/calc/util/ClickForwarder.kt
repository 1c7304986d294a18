/*
 * Passes an item click on to the listener together with that view's adapter position, looked up
 * when the click happens.
 */
package app.calc.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClickForwarder(
    private val recyclerView: RecyclerView,
    private val view: View,
    private val clickListener: CurrencyFormatter.OnItemClickListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // RecyclerView reports NO_POSITION (-1) here if the item's position is not yet known after
        // a data change.
        val position = recyclerView.getChildViewHolder(view).adapterPosition
        clickListener.onItemClick(position, view)
    }
}

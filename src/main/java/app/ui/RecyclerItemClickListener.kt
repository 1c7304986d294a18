/*
 * Reads itemView's adapter position at click time, so later moves or inserts are reflected, and
 * passes it with the view to onItemClick.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(
    private val recyclerView: RecyclerView,
    private val itemView: View,
    private val onClickListener: HomeFragment.ItemClickListener
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = recyclerView.getChildViewHolder(itemView).adapterPosition
        onClickListener.onItemClick(position, itemView)
    }
}

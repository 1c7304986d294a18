/*
 * Finds the views of one stock row once, in the constructor: the delete and edit buttons and the
 * four text views. Property initializers and the two init blocks run in the order written, so
 * every field is assigned before the holder is returned.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvitor.android.R

//Custom class for each RecyclerView row items
class StockNameViewHolder(row: View) : RecyclerView.ViewHolder(row) {
//Initializing the items in each row
    val deleteButton: ImageView = row.findViewById(R.id.deleteBtn) as ImageView
    val editButton: ImageView=row.findViewById(R.id.editBtn) as ImageView
    val stockNameView: TextView=row.findViewById(R.id.stockName) as TextView
    val averageCostView: TextView
        init {
            averageCostView = row.findViewById(R.id.Average_total_Cost_txt) as TextView
        }
    val totalShareView: TextView=row.findViewById(R.id.totalShare) as TextView
    val totalCostView: TextView

        init {
            totalCostView = row.findViewById(R.id.totalCost) as TextView
        }


}

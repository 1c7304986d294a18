/*
 * Fills the home menu list. Each row shows the menuItems entry at its own position, with an icon
 * chosen by that position. The row count is the array's length. Rows are inflated from the
 * listhome layout into HomeMenuViewHolder, whose name and icon views the bind step sets.
 */
package app.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvitor.android.R

class HomeMenuAdapter(ctx: Activity, private val menuItems : Array<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //private variable
    private val context = ctx

    /**
     * Positions 0 to 6 each get their own icon. Any higher position reuses entry 0 and the
     * stock-average icon, so a 9-entry array would show rows 7 and 8 as copies of row 0.
     */
    @Suppress("CascadeIf")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //downcasting the argument to subclass
        val h = (holder as HomeMenuViewHolder)
        //updating data to each item
        if (position == 1) {
            h.nameView.text = menuItems[1]
            h.iconView.setImageResource(R.drawable.icon_stockperprice)
        } else if (position == 2) {
            h.nameView.text = menuItems[2]
            h.iconView.setImageResource(R.drawable.icon_profit)
        } else if (position == 3) {
            h.nameView.text = menuItems[3]
            h.iconView.setImageResource(R.drawable.icon_lossrecover)
        } else if (position == 4) {
            h.nameView.text = menuItems[4]
            h.iconView.setImageResource(R.drawable.icon_inflationup)
        } else if (position == 5) {
            h.nameView.text = menuItems[5]
            h.iconView.setImageResource(R.drawable.icon_inflationdown)
        } else if (position == 6) {
            h.nameView.text = menuItems[6]
            h.iconView.setImageResource(R.drawable.icon_settings)
        } else if (position == 0) {
            h.nameView.text = menuItems[0]
            h.iconView.setImageResource(R.drawable.icon_stockaverage)
        } else {
            h.nameView.text = menuItems[0]
            h.iconView.setImageResource(R.drawable.icon_stockaverage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
//Inflating the recyclerview item listhome layout
        return HomeMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.listhome,parent,false))
    }

    /**
     * There is one row per array entry, so this count also decides which positions reach the
     * fallback branch.
     */
    override fun getItemCount(): Int {
        return menuItems.size
    }
}

/*
 * Keeps a home menu row's name text view and icon image view. Both are found once in the init
 * block, so every bind can set them directly.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvitor.android.R

class HomeMenuViewHolder(row: View) : RecyclerView.ViewHolder(row) {
    val nameView: TextView
    val iconView: ImageView
        //Initializing the textview and imageview items
        init {
        nameView = row.findViewById(R.id.name) as TextView
        iconView = row.findViewById(R.id.icon) as ImageView
    }
}

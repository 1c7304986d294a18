/*
 * Holds a currency list row's two text views, the country name and the symbol, each looked up once
 * when the holder is built.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvitor.android.R

class CountryViewHolder(row: View) : RecyclerView.ViewHolder(row) {
    val countryNameView: TextView = row.findViewById(R.id.countryName) as TextView
    val symbolView: TextView

    init {
        symbolView = row.findViewById(R.id.symbol) as TextView
    }
}

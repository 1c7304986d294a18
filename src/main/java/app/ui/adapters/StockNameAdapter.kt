/*
 * Shows the saved stocks, one row each, with the name, average cost, total shares and total cost.
 * Each bind attaches new delete and edit click listeners that carry the row's position. Those
 * listeners call back into onItemClick with that position and an action word.
 */
package app.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calc.util.CurrencyFormatter
import app.model.StockActionCallback
import app.model.StockDetails
import com.alvitor.android.R

class StockNameAdapter(ctx: Activity,item: List<StockDetails>,onitemClick : StockActionCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //Creating private variables.
    private val context= ctx
    private val items = item
    val onItemClick = onitemClick
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

//for each item update data
        (holder as StockNameViewHolder).stockNameView.text =items[position].stockName
        // Each value is converted to Double, and the result of hasFraction on that same value is
        // passed alongside it. The share count goes through formatNumber and the two costs through
        // formatCurrency.
        holder.averageCostView.text=CurrencyFormatter.instance.formatCurrency(items[position].averageShare.toDouble(), CurrencyFormatter.instance.hasFraction(items[position].averageShare.toDouble()),context)
        holder.totalShareView.text=CurrencyFormatter.instance.formatNumber(items[position].totalShare.toDouble(), CurrencyFormatter.instance.hasFraction(items[position].totalShare.toDouble()),context)
        holder.totalCostView.text=CurrencyFormatter.instance.formatCurrency(items[position].totalPrice.toDouble(), CurrencyFormatter.instance.hasFraction(items[position].totalPrice.toDouble()),context)
        //on  item click
        holder.deleteButton.setOnClickListener(DeleteClickListener(this,position))
        // The position is captured at bind time, so the callback receives the position the row had
        // when it was last bound.
        holder.editButton.setOnClickListener(UpdateClickListener(this,position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //Inflating the recyclerview item listofstockname layout
            return StockNameViewHolder(LayoutInflater.from(context).inflate(R.layout.listofstockname,parent,false))

    }

    override fun getItemCount(): Int {

        return items.size
    }
}

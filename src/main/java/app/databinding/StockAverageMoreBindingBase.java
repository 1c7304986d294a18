/*
 * Abstract ViewDataBinding base for the stock-average layout. The constructor forwards the binding
 * component, root and local field count to ViewDataBinding. Its view arguments arrive in the order
 * StockAverageMoreBindingImpl casts them from its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StockAverageMoreBindingBase extends ViewDataBinding {

  public StockAverageMoreBindingBase(Object bindingComponent, View root, int localFieldCount,
      TextView averageTotalCostTxt, Button clcBtn, TextView originalShareTxt,
      RecyclerView recyclerView, Button resetBtn, TextView totalCostTxt, TextView totalSharesTxt) {
    super(bindingComponent, root, localFieldCount);
  }
}

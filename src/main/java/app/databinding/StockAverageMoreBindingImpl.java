/*
 * Data-binding implementation for the stock-average layout, with no variables and no observed
 * fields. The constructor maps the view tree into an eight-slot array and casts those slots into
 * the base constructor. It then tags the root with this binding and requests a first rebind. A
 * single dirty bit drives hasPendingBindings. executeBindings only clears that bit, since there
 * are no expressions to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alvitor.android.R;

public class StockAverageMoreBindingImpl extends StockAverageMoreBindingBase  {

  /**
   * Maps each view's resource ID to its slot in the bindings array. For example, clcBtn lands at
   * index 3 and is passed on as the Button argument.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  public final NestedScrollView mboundView0;

  /**
   * Starts with all bits set (-1); the constructor then narrows it to the single bit 0x1.
   */
  public long mDirtyFlags = -1L;

  static {
    viewIds.put(R.id.original_Share_txt, 1);
    viewIds.put(R.id.recycler_view, 2);
    viewIds.put(R.id.clcBtn, 3);
    viewIds.put(R.id.resetBtn, 4);
    viewIds.put(R.id.Average_total_Cost_txt, 5);
    viewIds.put(R.id.total_Shares_txt, 6);
    viewIds.put(R.id.total_Cost_txt, 7);
  }

  public StockAverageMoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
  }

  private StockAverageMoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[5], (Button) bindings[3],
        (TextView) bindings[1], (RecyclerView) bindings[2], (Button) bindings[4],
        (TextView) bindings[7], (TextView) bindings[6]);

    final NestedScrollView mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0 = mboundView0;
    mboundView0.setTag(null);
    // Stores this binding under R.id.dataBinding so it can later be found from the root view.
    root.setTag(R.id.dataBinding, this);
      synchronized(this) {
        mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no layout variables, so every variableId is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Holds the same lock that hasPendingBindings uses, so a later invalidateAll sets the bit
    // again and is reported as pending.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}

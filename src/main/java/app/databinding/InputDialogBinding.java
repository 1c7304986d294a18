/*
 * Abstract data-binding base for an input dialog with two EditText fields and a StockValue model.
 * Subclasses implement setModel, and getModel returns the mModel field, which stays null until
 * something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.StockValue;

public abstract class InputDialogBinding extends ViewDataBinding {

  public static final int DEFAULT_FLAG;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  public StockValue mModel;

  /**
   * Hands the binding component, root and local field count to ViewDataBinding, then stores the
   * two editable inputs.
   */
  public InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstInput, TextView firstInputTitle, EditText secondInput,
      TextView secondInputTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  public abstract void setModel(@Nullable StockValue model);

  @Nullable
  public StockValue getModel() {
    return mModel;
  }

  static {
    DEFAULT_FLAG = 0;
  }
}

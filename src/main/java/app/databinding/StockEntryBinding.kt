/*
 * Binds a StockValue's price and quantity to two EditText inputs in both directions. mDirtyFlags
 * records pending work: bit 1 for a replaced model, and bit 2 for a full refresh that also
 * attaches text watchers. setModel() and invalidateAll() set bits and call requestRebind().
 * executeBindings() takes and clears the bits under the lock and writes model values into the
 * views. The watchers send typed text back through the two InverseBindingListeners.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.alvitor.android.BR
import app.model.StockValue
import com.alvitor.android.R

class StockEntryBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : InputDialogBinding(
    bindingComponent, root, 0,
    bindings[2] as EditText, bindings[4] as TextView, bindings[1] as EditText, bindings[3] as TextView
) {

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view,
        bindings(bindingComponent, view)
    )

    /**
     * Called through the watcher attached in executeBindings(); copies firstInput's text into
     * model.price, and does nothing while model is null.
     */
    var firstTextListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val textValue = firstInput.getText().toString()
            val verificationModelInputModel = model
            verificationModelInputModel?.price = textValue
        }
    }

    /**
     * Same as firstTextListener, but for secondInput and model.quantity.
     */
    var secondTextListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val textValue = secondInput.getText().toString()
            val verificationModelInputModel: StockValue? = model
            verificationModelInputModel?.quantity = textValue
        }
    }

    /**
     * Zero means nothing pending, which is exactly what hasPendingBindings() reports.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: LinearLayout = bindings[0] as LinearLayout

    init {
        firstInput.setTag(null)
        rootLayout.setTag(null)
        secondInput.setTag(null)
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // Bit 2 is set only here, so executeBindings() attaches the text listeners exactly once.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun setModel(model: StockValue?) {
        this.mModel = model
        synchronized(this) {
            // OR keeps bit 2 if executeBindings() has not yet run since construction.
            mDirtyFlags = mDirtyFlags or 1
        }
        synchronized(this) {}
        requestRebind()
    }

    /**
     * Accepts only BR.model; any other id returns false and leaves the binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.model) {
            return false
        }
        setModel(variable as StockValue?)
        return true
    }

    /**
     * Returns false for every field change, so only setModel() and invalidateAll() mark this
     * binding dirty after construction.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Setting bit 2 alone still refreshes both texts, because executeBindings() tests bits 1 and 2
     * together with the mask 3.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun executeBindings() {
        var running = 0L
        var modelQuantity: String? = null
        var modelPrice: String? = null
        synchronized(this)
        {
            // Read and clear together under the lock, so flags set while executeBindings() runs are
            // kept for the next pass.
            running = mDirtyFlags
            mDirtyFlags = 0
        }
        val verificationModelInputModel = model
        // With flags 1 or 2 the model is read; with a null model both values stay null and both
        // inputs get null text. Example: flags 1 sets the texts only, while flags 2 also attaches
        // the watchers.
        if ((running and 3L) != 0L && verificationModelInputModel != null) {
            modelQuantity = verificationModelInputModel.quantity
            modelPrice = verificationModelInputModel.price
        }

        if ((running and 3L) != 0L) {
            TextViewBindingAdapter.setText(firstInput, modelPrice)
            TextViewBindingAdapter.setText(secondInput, modelQuantity)
        }

        if ((running and 2L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, firstTextListener)
            TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, secondTextListener)
        }
    }

    companion object {
        private fun bindings(bindingComponent: DataBindingComponent?, view: View): Array<Any?> {
            return ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds)
        }

        /**
         * Maps the srNO and currency views to slots 3 and 4 of the five-slot array that the
         * constructor hands to InputDialogBinding.
         */
        val sViewsWithIds: SparseIntArray =
            SparseIntArray().also {
                it.put(R.id.srNO, 3)
                it.put(R.id.currency, 4)
            }
    }
}

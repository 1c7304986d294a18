package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.model.StockValue
import com.alvitor.android.R

/**
 * The bindings array holds the root LinearLayout at 0, the second input at 1, the first input at
 * 2, and the srNO and currency TextViews at 3 and 4.
 */
class StockEntryBinding private constructor(
    bindingComponent: c.l.c_2,
    root: View,
    bindings: Array<Any?>,
) : InputDialogBinding(
    bindingComponent, root, 0,
    bindings[2] as EditText, bindings[4] as TextView, bindings[1] as EditText, bindings[3] as TextView
) {

    constructor(bindingComponent: c.l.c_2, view: View) : this(
        bindingComponent, view,
        bindings(bindingComponent, view)
    )

    /**
     * Copies the first input's text into model.price. Nothing is written while model is null.
     */
    var firstTextListener: c.l.e = object : c.l.e {
        override fun a() {
            val textValue = firstInput.getText().toString()
            val verificationModelInputModel = model
            verificationModelInputModel?.price = textValue
        }
    }

    var secondTextListener: c.l.e = object : c.l.e {
        override fun a() {
            val textValue = secondInput.getText().toString()
            val verificationModelInputModel: StockValue? = model
            verificationModelInputModel?.quantity = textValue
        }
    }

    /**
     * Bit 1 marks a model change and bit 2 marks the first binding pass. The value -1 is replaced
     * in init.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: LinearLayout = bindings[0] as LinearLayout

    init {
        firstInput.setTag(null)
        rootLayout.setTag(null)
        secondInput.setTag(null)
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // Bit 2 is set only here, so b() attaches the text listeners exactly once.
            mDirtyFlags = 2
        }
        h()
    }

    override fun setModel(model: StockValue?) {
        this.model = model
        synchronized(this) {
            // OR keeps bit 2 if b() has not yet run since construction.
            mDirtyFlags = mDirtyFlags or 1
        }
        synchronized(this) {}
        h()
    }

    override fun d(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun b() {
        var running = 0L
        var modelQuantity: String? = null
        var modelPrice: String? = null
        synchronized(this)
        {
            // Read and clear together under the lock, so flags set while b() runs are kept for the
            // next pass.
            running = mDirtyFlags
            mDirtyFlags = 0
        }
        val verificationModelInputModel = model
        // Mask 3 covers both a model change and the first pass. With a null model, both inputs get
        // null text.
        if ((running and 3L) != 0L && verificationModelInputModel != null) {
            modelQuantity = verificationModelInputModel.quantity
            modelPrice = verificationModelInputModel.price
        }

        if ((running and 3L) != 0L) {
            c.i.b.g.j0(firstInput, modelPrice)
            c.i.b.g.j0(secondInput, modelQuantity)
        }

        if ((running and 2L) != 0L) {
            c.i.b.g.l0(firstInput, null, null, null, firstTextListener)
            c.i.b.g.l0(secondInput, null, null, null, secondTextListener)
        }
    }

    companion object {
        private fun bindings(bindingComponent: c.l.c_2, view: View): Array<Any?> {
            val bindings = arrayOfNulls<Any>(5)
            ViewDataBinding.f(bindingComponent, view, bindings, sViewsWithIds, true)
            return bindings
        }

        val sViewsWithIds: SparseIntArray =
            SparseIntArray().also {
                it.put(R.id.srNO, 3)
                it.put(R.id.currency, 4)
            }
    }
}

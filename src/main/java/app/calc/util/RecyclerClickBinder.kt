/*
 * Gives every child view of a RecyclerView a click listener while attached, forwarding clicks
 * through ClickForwarder to the supplied OnItemClickListener.
 */
package app.calc.util

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerClickBinder(
    val recyclerView: RecyclerView,
    val listener: CurrencyFormatter.OnItemClickListener
) :
    RecyclerView.OnChildAttachStateChangeListener {


    override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener(ClickForwarder(recyclerView, view, listener))

    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Clearing on detach keeps recycled views from holding a stale forwarder.
        view.setOnClickListener(null)
    }
}

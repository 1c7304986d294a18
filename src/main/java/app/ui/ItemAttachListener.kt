/*
 * Gives each attached row a new RecyclerItemClickListener and removes it on detach, so click
 * handling follows attachment.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Registers item-click listeners when a home-screen item is attached.
 */
class ItemAttachListener(
    private val recyclerView: RecyclerView,
    private val itemClickListener: HomeFragment.ItemClickListener
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener(RecyclerItemClickListener(recyclerView, view, itemClickListener))
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // A recycled row thus gets a fresh listener on its next attach.
        view.setOnClickListener(null)
    }
}

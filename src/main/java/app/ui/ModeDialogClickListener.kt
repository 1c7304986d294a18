package app.ui

import android.view.View

/**
 * Every click, whatever the view, opens the current-price or current-loss mode dialog.
 */
internal class ModeDialogClickListener(val outer: LossRecoverFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        outer.showSwipeDialog()
    }

}

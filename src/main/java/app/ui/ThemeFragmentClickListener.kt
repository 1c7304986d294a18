package app.ui

import android.view.View

/**
 * Every click, whatever the view, opens the same swipe dialog.
 */
internal class ThemeFragmentClickListener(val outer: LossRecoverFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        outer.showSwipeDialog()
    }

}

/*
 * Click handler that sends the target activity back one step, then hides the soft keyboard of the
 * owner activity.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alvitor.android.activity.MainActivity

class BackNavListener(private val target : MainActivity, private val owner : MainActivity) : View.OnClickListener {

     override fun onClick(view: android.view.View?) {
        //go back
        target.onBackPressed()
        //hide the soft keyboard
        val manager = owner.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, a new View is used, so the call still has a view to read a
        // window token from.
        manager.hideSoftInputFromWindow((owner.currentFocus
            ?: View(owner)).windowToken, 0)
    }
}

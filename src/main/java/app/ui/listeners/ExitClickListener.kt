/*
 * Dialog button handler that finishes the given activity, whichever button or dialog triggered it;
 * both arguments are ignored.
 */
package app.ui.listeners

import android.content.DialogInterface
import com.alvitor.android.activity.MainActivity

class ExitClickListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        //this will exit the application
        activity.finish()
    }
}

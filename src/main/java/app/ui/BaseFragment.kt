/*
 * Base for the app's fragments: it keeps the host activity from onAttach, titles the action bar
 * from the "title" argument, and calls the clearViews hook after the view is destroyed.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvitor.android.activity.MainActivity

open class BaseFragment : Fragment() {

    var mActivity: Activity? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    open fun clearViews(){
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var mainActivity = activity as MainActivity
        var actionBar = mainActivity.supportActionBar
        if (actionBar != null) {
            // requireArguments throws when no arguments were set, so every subclass needs a
            // bundle.
            actionBar.title = requireArguments().getString("title")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

}

/*
 * Dialog button handler that opens the app's own store page through a market URI and records that
 * the rate prompt was answered.
 */
package app.ui.listeners

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.calc.util.PreferencesHolder
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity

class RateAppListener(private val activity : MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        //go to google play store
        val uri: Uri = Uri.parse("market://details?id=${activity.packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // The rateKey flag is written only after startActivity returns. When no installed app
        // handles the market URI, the exception path shows a toast and leaves the flag unset.
        try {
            activity.startActivity(goToMarket)
            //don't show again
            with(PreferencesHolder.getPreferences()) { prefs.edit().putBoolean(rateKey, true).apply() }

        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.nofoundapp), Toast.LENGTH_LONG ).show()
        }
    }
}

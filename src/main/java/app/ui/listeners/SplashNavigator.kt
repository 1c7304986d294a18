package app.ui.listeners

import android.content.Intent
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.activity.SplashActivity

class SplashNavigator(private val splashActivity: SplashActivity) : Runnable {
    override fun run() {

        //open the main activity, telling it that it was started from the splash screen
        val i = Intent(splashActivity, MainActivity::class.java)
        // The "fragment" extra tells MainActivity it was opened from the splash screen.
        i.putExtra("fragment", "Splash")
        splashActivity.startActivity(i)
        // Finishing removes the splash, so back does not return to it.
        splashActivity.finish() //you will be out of your splash.
    }
}

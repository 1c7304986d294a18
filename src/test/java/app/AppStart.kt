package app

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Starts the app in Robolectric, the host here: launches SplashActivity, runs its delayed handler,
 * opens the MainActivity it starts and prints what the screen shows. Run by the README's start
 * command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${main.supportActionBar?.title}")
        val grid = main.findViewById<RecyclerView>(R.id.sstcList)
        for (i in 0 until grid.childCount) {
            println("[${i + 1}] " + grid.getChildAt(i).findViewById<TextView>(R.id.name).text)
        }
        println("[ad] " + main.findViewById<TextView>(R.id.adView).text)
    }
}

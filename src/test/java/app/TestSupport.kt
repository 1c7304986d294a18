package app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.calc.util.PreferencesHolder
import app.data.AppExecutors
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.database.AppDatabase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * The host's part for the tests: starts MainActivity, lets the app's executors and the main looper
 * run, taps and reads views.
 */
object Host {
    /**
     * The app keeps its preferences, database and night mode in singletons for the whole process;
     * each test starts from none saved.
     */
    fun reset() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppDatabase.sInstance = null
        PreferencesHolder.getPreferences().prefs.edit().clear().commit()
        // So is Material's SnackbarManager: a snackbar a previous test left up would queue the next.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Runs what the disk executor and the main looper have queued, until both are quiet.
     */
    fun idle(millis: Long = 300) {
        repeat(4) {
            (AppExecutors.getInstance().diskIO as ExecutorService).submit {}.get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        }
    }

    fun <T> onDisk(work: () -> T): T = (AppExecutors.getInstance().diskIO as ExecutorService).submit(Callable(work)).get()

    fun db(activity: MainActivity): AppDatabase = AppDatabase.getInstance(activity)

    /**
     * Taps home entry [position] and returns the screen it opened.
     */
    fun open(activity: MainActivity, position: Int): Fragment {
        val grid = activity.findViewById<RecyclerView>(R.id.sstcList)
        grid.scrollToPosition(position)
        idle()
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        return shown(activity)
    }

    fun shown(activity: MainActivity): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    /**
     * Taps view [id]. A snackbar shown while another is up waits in Material's queue, held there
     * only weakly, so a garbage collection can drop it: a shown one is first let time out.
     */
    fun click(activity: MainActivity, id: Int) {
        if (activity.findViewById<View>(R.id.snackbar_text) != null) idle(800)
        activity.findViewById<View>(id).performClick()
        idle()
    }

    fun type(activity: MainActivity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    /**
     * The value text of a label/value row.
     */
    fun value(root: View, id: Int): String = root.findViewById<View>(id).findViewById<TextView>(R.id.txtView).text.toString()

    fun snackbar(activity: MainActivity): String? = activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Picks item [index] of the latest single-choice dialog.
     */
    fun choose(index: Int) {
        val list = dialog().listView
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        idle()
    }
}

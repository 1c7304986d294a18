/*
 * Robolectric tests for launch and home behaviour. They check that the splash screen hands off to
 * MainActivity after a short delay, and that application start applies the stored theme and a
 * comma-decimal flag taken from the default locale. They also cover the seven-entry home grid with
 * its up-arrow navigation, and screen survival across recreation. The last part is the back-key
 * flow at the root: a toast first, then a rating dialog whose three buttons each leave the stored
 * rating flag in a known state. Host.reset() runs before each test so preferences start fresh, and
 * the default locale is restored afterwards.
 */
package app

import android.content.DialogInterface
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.calc.util.PreferencesHolder
import app.ui.AveragePriceFragment
import app.ui.HomeFragment
import app.ui.InflationCalcFragment
import app.ui.InflationPresentFragment
import app.ui.LossRecoverFragment
import app.ui.ProfitCalculatorFragment
import app.ui.SettingsFragment
import app.ui.StockAverageFragment
import com.alvitor.android.R
import com.alvitor.android.activity.MainActivity
import com.alvitor.android.activity.SplashActivity
import com.alvitor.android.utils.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LaunchAndHomeTest {
    /**
     * Captured at construction so tearDown can put back the default locale that the comma-decimal
     * test changes; otherwise later tests would inherit Locale.US.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() = Host.reset()

    @After
    fun tearDown() = Locale.setDefault(locale)

    @Test
    fun splashOpensMainActivityAndFinishes() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Nothing is started during setup, so the hand-off is delayed rather than immediate;
        // idling 50 ms on the main looper is enough to run it.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun applicationStoresTheCommaFlagAndAppliesTheStoredTheme() {
        // Calling onCreate again re-reads the default locale and the stored theme key, so each
        // half of the test changes both first and then restarts the application.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val prefs = PreferencesHolder.getPreferences()
        Locale.setDefault(Locale.GERMANY)
        // commit() rather than apply() so the value is written before onCreate reads it.
        prefs.prefs.edit().putInt(prefs.themeKey, AppCompatDelegate.MODE_NIGHT_YES).commit()
        app.onCreate()
        assertTrue(prefs.isCommaDecimal())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        Locale.setDefault(Locale.US)
        // A stored theme of 0 maps to MODE_NIGHT_FOLLOW_SYSTEM, not to the constant with value 0.
        prefs.prefs.edit().putInt(prefs.themeKey, 0).commit()
        app.onCreate()
        assertFalse(prefs.isCommaDecimal())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun homeGridShowsSevenEntriesAndEachOpensItsScreen() {
        val activity = Host.main()
        assertEquals(activity.getString(R.string.app_nametitle), activity.supportActionBar!!.title)
        assertEquals(7, activity.findViewById<RecyclerView>(R.id.sstcList).adapter!!.itemCount)
        val screens = listOf(
            StockAverageFragment::class, AveragePriceFragment::class, ProfitCalculatorFragment::class,
            LossRecoverFragment::class, InflationPresentFragment::class, InflationCalcFragment::class,
            SettingsFragment::class
        )
        val names = activity.resources.getStringArray(R.array.homepagelist)
        // Each position in the list pairs with a fragment class, so the order of screens must
        // match R.array.homepagelist and the adapter order.
        for ((position, screen) in screens.withIndex()) {
            val grid = activity.findViewById<RecyclerView>(R.id.sstcList)
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
            // grid is scrolled and idled before each lookup.
            grid.scrollToPosition(position)
            Host.idle()
            val row = grid.findViewHolderForAdapterPosition(position)!!.itemView
            assertEquals(names[position], row.findViewById<TextView>(R.id.name).text)
            assertNotNull(row.findViewById<ImageView>(R.id.icon).drawable)

            // Opening a screen turns the up arrow on; the arrow is the toolbar's ImageButton
            // child, and clicking it must return to HomeFragment and turn the arrow off again.
            assertEquals(screen, Host.open(activity, position)::class)
            assertTrue(upArrowShown(activity))
            // The up arrow goes back like the back key.
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            Host.idle()
            assertTrue(Host.shown(activity) is HomeFragment)
            assertFalse(upArrowShown(activity))
        }
    }

    @Test
    fun aRecreatedActivityKeepsTheShownScreen() {
        // A controller is used instead of Host.main() because recreate() is only available on the
        // controller; position 2 is the profit calculator.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.idle()
        Host.open(controller.get(), 2)
        controller.recreate()
        Host.idle()
        val activity = controller.get()
        assertTrue(Host.shown(activity) is ProfitCalculatorFragment)
        assertTrue(upArrowShown(activity))
        // After recreation the back stack still holds the home screen, so one back press returns
        // there.
        activity.onBackPressed()
        Host.idle()
        assertTrue(Host.shown(activity) is HomeFragment)
    }

    @Test
    fun backAtTheRootWarnsThenAsksForARating() {
        val activity = Host.main()
        // The first back at the root only shows the closeapp toast and keeps the activity open.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.closeapp), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // The negative button finishes the activity and stores rateKey as true.
        Host.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.idle()
        assertTrue(activity.isFinishing)
        val prefs = PreferencesHolder.getPreferences()
        assertTrue(prefs.prefs.getBoolean(prefs.rateKey, false))

        // Once rated, the second back finishes at once.
        val next = Host.main()
        next.onBackPressed()
        next.onBackPressed()
        assertTrue(next.isFinishing)
    }

    @Test
    fun rateDialogLaterFinishesAndRateNowWithoutAStoreSaysSo() {
        val activity = Host.main()
        activity.onBackPressed()
        activity.onBackPressed()
        // The neutral button finishes but leaves rateKey false, so the dialog would come again.
        Host.dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Host.idle()
        assertTrue(activity.isFinishing)
        val prefs = PreferencesHolder.getPreferences()
        assertFalse(prefs.prefs.getBoolean(prefs.rateKey, false))

        val next = Host.main()
        // checkActivities(true) makes Robolectric fail startActivity for intents with no matching
        // activity. The positive button therefore hits the no-store path, shows nofoundapp and
        // does not set rateKey.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        next.onBackPressed()
        next.onBackPressed()
        Host.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
        assertEquals(next.getString(R.string.nofoundapp), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.prefs.getBoolean(prefs.rateKey, false))
    }

    /**
     * Infix and binds tighter than !=, so this masks DISPLAY_HOME_AS_UP out of the display options
     * and tests whether that bit is set.
     */
    private fun upArrowShown(activity: MainActivity) =
        activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0
}

/*
 * Hosts every screen in one container, shows a banner ad and a toolbar, and handles back
 * navigation. onCreate builds the layout, loads the ad and shows the first screen through
 * showFragment. showFragment either pops back to an existing screen of the same class or puts the
 * new one in the container as a back stack entry named after its class. onBackPressed reads that
 * stack: at the root it runs a two-press exit that may ask for a rating, and otherwise it pops a
 * screen and may hide the up arrow. The exitPrompted flag carries state between back presses.
 */
package com.alvitor.android.activity

import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.alvitor.android.R

import app.ui.listeners.BackNavListener
import app.ui.listeners.ExitClickListener
import app.ui.listeners.NeverAskExitListener
import app.ui.listeners.RateAppListener
import app.ui.AveragePriceFragment
import app.ui.InflationCalcFragment
import app.ui.InflationPresentFragment
import app.ui.LossRecoverFragment
import app.ui.ProfitCalculatorFragment
import app.ui.StockAverageFragment
import app.ui.StockHistoryFragment
import app.ui.StockNameFragment
import app.ui.StockEditFragment
import app.ui.SettingsFragment
import app.ui.HomeFragment
import app.calc.util.PreferencesHolder

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Used as the popBackStack flag; 0 removes the entries above the named one and leaves that
         * entry on top.
         */
        const val defaultFlag = 0
    }

    private lateinit var adView: AdView
    private lateinit var toolbar: Toolbar
    /**
     * Set by the first back press at the root and cleared by the second. Other navigation never
     * resets it, so a later back press at the root counts as the second.
     */
    private var exitPrompted: Boolean = false
    override fun onBackPressed() {
        // One entry or fewer means the root screen, because showFragment puts even the first
        // screen on the back stack.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            if (exitPrompted) {
                exitPrompted = false
                val appPrefs = PreferencesHolder.getPreferences()
                // Until the rate key is stored as true, the second press asks for a rating instead
                // of closing, and the chosen button's listener decides what follows; touching
                // outside the dialog does not dismiss it.
                if (!appPrefs.prefs.getBoolean(appPrefs.rateKey, false)) {
                    AlertDialog.Builder(this).setTitle(getString(R.string.rateapp))
                        .setNegativeButton(getString(R.string.nothanks), NeverAskExitListener(this))
                        .setPositiveButton(getString(R.string.ratenow), RateAppListener(this))
                        .setNeutralButton(getString(R.string.later), ExitClickListener(this))
                        .create().apply {
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                } else {
                    finish()
                }
            } else {
                // The first press only warns, and the activity stays open.
                Toast.makeText(this, getString(R.string.closeapp), Toast.LENGTH_SHORT).show()
                exitPrompted = true
            }
        } else {
            // The fragment is read before popping, so the checks below refer to the screen being
            // left.
            val fragment = supportFragmentManager.findFragmentById(R.id.container)
            Log.d("Profitcalculator", "fragment$fragment")
            // Leaving StockHistoryFragment with exactly four entries pops everything down to and
            // including the StockNameFragment entry in one step.
            if (fragment is StockHistoryFragment && supportFragmentManager.backStackEntryCount == 4) {
                Log.d("Profitcalculator", "count${supportFragmentManager.backStackEntryCount}")
                supportFragmentManager.popBackStack(
                    StockNameFragment::class.java.name,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            } else {
                supportFragmentManager.popBackStack()
            }
            // Leaving any screen other than the three stock screens hides the up arrow; leaving a
            // stock screen keeps it.
            if (fragment is StockNameFragment || fragment is StockEditFragment || fragment is StockHistoryFragment) {
            } else {
                val myActionBar = supportActionBar
                myActionBar?.setDisplayShowHomeEnabled(false)
                myActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)
        // Pans the window when the keyboard opens instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitleTextColor(resources.getColor(R.color.white))
        // The toolbar is assigned before showFragment runs below, because showFragment may set its
        // icon and click listener.
        setSupportActionBar(toolbar)
        val adRequest = AdRequest.Builder().build()
        adView = findViewById(R.id.adView)
        adView.loadAd(adRequest)
        // Shown through showFragment so that Home becomes the first back stack entry, which the
        // count check in onBackPressed relies on. A recreated activity gets its back stack back
        // and shows the restored top screen again, with its up arrow.
        if (savedInstanceState == null) showFragment(HomeFragment().apply {
            arguments = Bundle().apply {
                putString("title", "")
            }
        }) else supportFragmentManager.findFragmentById(R.id.container)?.let { showFragment(it) }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }


    /**
     * Tags and back stack names are the class name, so a class already in the manager is reached
     * by popping back to its existing instance; in that case f is not used, and its arguments do
     * not take effect.
     */
    fun showFragment(f: Fragment) {
        val fragmentTag = f.javaClass.name
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        if (manager.findFragmentByTag(fragmentTag) != null) {
            manager.popBackStack(fragmentTag, defaultFlag)
        } else {
            transaction.replace(R.id.container, f, fragmentTag)
            transaction.addToBackStack(fragmentTag)
            transaction.commit()
        }
        // Only the listed screens get the back arrow and BackNavListener; HomeFragment and
        // StockHistoryFragment leave the action bar as it is.
        if (fragmentTag == AveragePriceFragment::class.java.name
            || fragmentTag == InflationCalcFragment::class.java.name
            || fragmentTag == InflationPresentFragment::class.java.name
            || fragmentTag == StockAverageFragment::class.java.name
            || fragmentTag == ProfitCalculatorFragment::class.java.name
            || fragmentTag == StockNameFragment::class.java.name
            || fragmentTag == LossRecoverFragment::class.java.name
            || fragmentTag == SettingsFragment::class.java.name
            || fragmentTag == StockEditFragment::class.java.name
            || fragmentTag == StockNameFragment::class.java.name
        ) {
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener(BackNavListener(this, this))
            supportActionBar?.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationIcon(R.drawable.icon_arrow_back)
            if (fragmentTag == AveragePriceFragment::class.java.name
                || fragmentTag == InflationCalcFragment::class.java.name
                || fragmentTag == InflationPresentFragment::class.java.name
                || fragmentTag == StockAverageFragment::class.java.name
                || fragmentTag == ProfitCalculatorFragment::class.java.name
            ) {
            }
        }
    }
}

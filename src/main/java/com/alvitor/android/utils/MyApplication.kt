/*
 * Runs once when the process starts and prepares the shared AppPreferences, then sets app-wide
 * state before any activity opens. It stores whether the locale writes decimals with a comma and
 * applies the saved night mode.
 */
package com.alvitor.android.utils

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import app.calc.util.AppPreferences
import app.calc.util.PreferencesHolder

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class MyApplication : Application() {
    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var prefs: AppPreferences
    }

    override fun onCreate() {
        super.onCreate()
        prefs = AppPreferences(applicationContext)
        // DecimalFormat.getInstance is declared to return NumberFormat, so the cast throws
        // ClassCastException if a locale supplies another subclass.
        val df = DecimalFormat.getInstance(Locale.getDefault()) as DecimalFormat
        val symbols: DecimalFormatSymbols = df.decimalFormatSymbols

        val comma = symbols.decimalSeparator.toString()

        // Only "." and "," change the stored flag; a German locale, for example, gives "," and
        // stores true, while any other separator leaves the earlier value.
        when (comma) {
            "." -> {
                val appPrefs = PreferencesHolder.getPreferences()
                appPrefs.prefs.edit()
                    .putBoolean(appPrefs.commaFractionKey, false).apply()
            }
            "," -> {
                val appPrefs = PreferencesHolder.getPreferences()
                appPrefs.prefs.edit()
                    .putBoolean(appPrefs.commaFractionKey, true).apply()
            }
        }
        val theme = PreferencesHolder.getPreferences().getTheme()

        // A stored value other than 0 and the two night modes matched below sets nothing, so
        // AppCompat keeps its default mode.
        when (theme) {
            // a stored theme of 0 follows the system setting
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }
}

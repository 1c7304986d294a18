package app.calc.util

import com.alvitor.android.utils.MyApplication

object PreferencesHolder {
    /**
     * Throws on first access if MyApplication.prefs is not yet assigned; later reads reuse that
     * instance.
     */
    val instance by lazy { MyApplication.prefs }

    fun getPreferences() = instance
}

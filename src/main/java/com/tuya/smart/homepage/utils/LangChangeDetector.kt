package com.tuya.smart.homepage.utils

import android.app.Activity
import android.content.Context

object LangChangeDetector {

    private const val PREFS = "home_lang"
    private const val KEY = "language"

    /** True when the app's language differs from the one seen last time (not on the first run); remembers it. */
    @JvmStatic
    fun isLanguageChanged(activity: Activity): Boolean {
        val now = activity.resources.configuration.locales[0].toLanguageTag()
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val before = prefs.getString(KEY, null)
        if (before != now) prefs.edit().putString(KEY, now).apply()
        return before != null && before != now
    }
}

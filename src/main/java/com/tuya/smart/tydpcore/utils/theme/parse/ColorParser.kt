/*
 * Turns a color string into an ARGB int. A "@color(name)" reference is looked up in the dynamic
 * theme, and any other value is parsed as a hex color; failures give 0.
 */
package com.tuya.smart.tydpcore.utils.theme.parse

import android.graphics.Color
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.theme.dynamic.resource.core.TyThemeRes

object ColorParser {

    fun getColor(value: String): Int {
        // A failed theme lookup returns 0, not null, so the hex fallback runs only when no
        // @color(...) name was found.
        return patternColor(value)?.let {
            getThemeColor(it)
        } ?: patternARGBColor(value)
    }

    private fun patternColor(value: String): String? {
        // The whole value is lowercased, so the theme name is lowercased as well.
        val key = value.lowercase()
        val headKey = "@color("
        var start = key.indexOf(headKey, 0)
        if (start < 0) {
            return null
        }
        start += headKey.length
        val end = key.indexOf(")", start)
        var color: String? = null
        if (end > start) {
            color = key.substring(start, end)
        }
        return color
    }

    private fun patternARGBColor(value: String): Int {
        // Only #RRGGBB (7 chars) or #AARRGGBB (9 chars) is tried, so "#FF0000" gives 0xFFFF0000
        // and "#F00" gives 0.
        if (value.contains("#") && (value.length == 7 || value.length == 9)) {
            try {
                L.e("ColorParser", "patternARGBColor color:$value")
                return Color.parseColor(value)
            } catch (e: Exception) {
            }
        }
        return 0
    }

    private fun getThemeColor(color: String): Int {
        // Dots become underscores, so "@color(a.b)" looks up the theme key "a_b".
        val theme = color.replace(".", "_")
        L.e("ColorParser", "getThemeColor color:$color --> theme:$theme")
        try {
            return TyThemeRes.DynamicConfig.getColor(theme)
        } catch (e: Exception) {
        }
        return 0
    }

}

/*
 * Converts a dimension string to whole pixels. "@dimen(name)" reads the theme dimension and a
 * plain number is taken as dp; both pass through dip2pxF and are truncated by toInt, and null,
 * empty or unparsable input gives 0.
 */
package com.tuya.smart.tydpcore.utils.theme.parse

import com.tuya.smart.base.utils.TYSizeUtils
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.tydpcore.utils.AppUtils

object DimenParser {

    @JvmStatic
    fun getDimen(value: String?): Int {
        if (value == null || value.isEmpty()) {
            return 0
        }
        // A failed theme lookup yields 0, not null, so number parsing runs only when no
        // @dimen(...) name was found.
        return patternThemeDimen(value)?.let {
            getThemeDimen(it)
        } ?: patternIntDimen(value)
    }

    private fun patternThemeDimen(value: String): String? {
        // Names are lowercased. "@dimen()" has no name, so it falls through to number parsing,
        // which fails and gives 0.
        val key = value.lowercase()
        val headKey = "@dimen("
        var start = key.indexOf(headKey, 0)
        if (start < 0) {
            return null
        }
        start += headKey.length
        val end = key.indexOf(")", start)
        var dimen: String? = null
        if (end > start) {
            dimen = key.substring(start, end)
        }
        return dimen
    }

    private fun patternIntDimen(value: String): Int {
        try {
            value.toFloat().let {
                // "16" is read as 16 dp; the converted float is truncated toward zero.
                return TYSizeUtils.dip2pxF(AppUtils.getApplication(), it).toInt()
            }
        } catch (e: Exception) {
        }
        return 0
    }

    private fun getThemeDimen(dimen: String): Int {
        try {
            return TYSizeUtils.dip2pxF(AppUtils.getApplication(), TyTheme.getDimen(dimen)).toInt()
        } catch (e: Exception) {
        }
        return 0

    }
}

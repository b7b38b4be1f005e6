package com.tuya.smart.homepage.utils

import android.app.Activity
import com.tuya.smart.home.sdk.bean.HomeBean

object FamilyHomeUtils {

    /** The current home as last loaded. */
    @JvmStatic
    var currentHome: HomeBean? = null

    /** The family selector shows once the user has a home and one is current. */
    @JvmStatic
    fun showHomeFuncManager(activity: Activity, families: List<HomeBean>?, home: HomeBean?): Boolean =
        !families.isNullOrEmpty() && home != null

    /** A family is complete when it has a name and at least one room. */
    @JvmStatic
    fun isFamilyInfoCompleted(activity: Activity, home: HomeBean? = currentHome): Boolean =
        home != null && !home.name.isNullOrBlank() && home.rooms.isNotEmpty()
}

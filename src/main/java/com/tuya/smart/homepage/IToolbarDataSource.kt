package com.tuya.smart.homepage

import androidx.lifecycle.LiveData

/** What the home toolbar shows: the current family's name, the user's avatar and whether family management shows. */
interface IToolbarDataSource {
    val familyName: LiveData<String>
    val avatar: LiveData<String>
    val showFamilyManage: LiveData<Boolean>
}

/*
 * Adapts a title and two icon integers to the FlycoTabLayout CustomTabEntity interface, with each
 * getter returning its matching field.
 */
package com.lorlezo.lib_model.bean.app

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(
    var title: String,
    var selectedIcon: Int,
    var unSelectedIcon: Int
) : CustomTabEntity {
    /**
     * The getters read the var fields on every call, so a reassigned field shows up in later
     * calls.
     */
    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon

    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}

// Stand-in for AndroidAutoSize's AutoSizeConfig (not served by the registry): the units settings the app switches off.
package me.jessyan.autosize

import me.jessyan.autosize.unit.UnitsManager

class AutoSizeConfig private constructor() {
    private val unitsManager = UnitsManager()

    fun getUnitsManager() = unitsManager

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

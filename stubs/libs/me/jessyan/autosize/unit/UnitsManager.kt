// Stand-in for AndroidAutoSize's UnitsManager (not served by the registry): which units the adaptation covers, as the app sets them.
package me.jessyan.autosize.unit

class UnitsManager {
    private var dp = true
    var supportSP = true

    fun isSupportDP() = dp
    fun setSupportDP(support: Boolean) = apply { dp = support }
}

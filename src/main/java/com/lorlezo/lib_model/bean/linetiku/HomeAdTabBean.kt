/*
 * Pairs an optional home tab result with an optional ad bean.
 */
package com.lorlezo.lib_model.bean.linetiku

class HomeAdTabBean {
    var tabBean: HomeTabResult? = null
    var adBean: LineTiKuHomeAdBean? = null
}

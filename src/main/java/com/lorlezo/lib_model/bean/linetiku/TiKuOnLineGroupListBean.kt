/*
 * Gathers the user's own groups, one optional hot group and the general list.
 */
package com.lorlezo.lib_model.bean.linetiku

class TiKuOnLineGroupListBean {
    var oneself_list: MutableList<TiKuOnLineGroupBean> = arrayListOf()
    var hot: TiKuOnLineGroupBean? = null
    var list: MutableList<TiKuOnLineGroupBean> = arrayListOf()
}

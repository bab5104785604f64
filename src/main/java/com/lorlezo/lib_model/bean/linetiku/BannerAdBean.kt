/*
 * Groups ad items under a type tag, and the list starts empty, not null.
 */
package com.lorlezo.lib_model.bean.linetiku

class BannerAdBean {
    var type :String = ""
    var list:List<ItemAdBean> = arrayListOf()
}

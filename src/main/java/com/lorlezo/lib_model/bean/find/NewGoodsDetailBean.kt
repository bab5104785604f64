/*
 * Groups goods info with live, course and try_see lists; the lists start empty, while good_info
 * stays null until assigned.
 */
package com.lorlezo.lib_model.bean.find

import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean

class NewGoodsDetailBean {
    var good_info: GoodsDetailData? = null
    var live: MutableList<ItemLiveBean> = ArrayList()
    var course: MutableList<ItemVideoBean> = ArrayList()
    var try_see: MutableList<ItemVideoBean> = ArrayList()
}

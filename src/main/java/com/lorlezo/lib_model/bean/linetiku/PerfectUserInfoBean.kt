/*
 * Selectable hobby option whose id and title default to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

data class PerfectUserInfoBean(
        //爱好id
        var id: String? = "",
        //爱好名称
        var title: String? = "",
        //是否选中
        var isSelected: Boolean = false
)

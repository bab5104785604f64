/*
 * Pairs a category_info with a mutable cate_info list, both required and non-null.
 */
package com.lorlezo.lib_model.bean.online

class SheetGroupBean(
    val category_info: CategoryInfo,
    val cate_info: MutableList<CateInfo>
)

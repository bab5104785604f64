package com.lorlezo.module_forum.bean

import com.lorlezo.lib_model.bean.Forum.CategoryBean

/**
 * Orders the tags of one letter group by their numeric id.
 */
class CompareId : Comparator<CategoryBean.CateListBean.TagsArrBean> {
    override fun compare(o1: CategoryBean.CateListBean.TagsArrBean, o2: CategoryBean.CateListBean.TagsArrBean): Int =
        (o1.id.toIntOrNull() ?: 0).compareTo(o2.id.toIntOrNull() ?: 0)
}

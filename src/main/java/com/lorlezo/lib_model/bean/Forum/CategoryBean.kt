/*
 * Serializable category data: default categories plus grouped tag lists, each list starting empty
 * rather than null. The nested TagsArrBean is the tag type that DragAdapter shows and reorders.
 */
package com.lorlezo.lib_model.bean.Forum

import java.io.Serializable

class CategoryBean : Serializable {
    var default_cate: MutableList<DefaultCateBean> = ArrayList()
    var cate_list: MutableList<CateListBean> = ArrayList()
    var count: String = ""

    class DefaultCateBean : Serializable {
        var id: String = ""
        var group_title: String = ""
        var initials: String = ""
        var title: String = ""
        var type: String = ""
    }

    class CateListBean : Serializable {
        var tags_title: String = ""
        var tags_arr: MutableList<TagsArrBean> = ArrayList()

        class TagsArrBean : Serializable {
            var id: String = ""
            var group_title: String = ""
            var initials: String = ""
            var title: String = ""
            var type: String = ""
        }
    }
}

/*
 * Groups one chapter's ids, level and unlock flag with its questions and materials; both lists
 * start empty.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

class SheetQuestionBean {
    var chapter_id: String = ""
    var chapter_name: String = ""
    var is_unlock: String = ""
    var level: String = ""
    var list: MutableList<OnlineQuestionBean> = ArrayList()
    var material: MutableList<MaterialsBean> = ArrayList()
    var parent_id: String = ""
}

/*
 * Holds an answer sheet's identifiers with question and material lists.
 */
package com.lorlezo.lib_model.bean.course

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean

class CourseQuestionBean {
    var app_id: String = ""
    var app_type: String = ""
    var tab_key: String = ""
    var sheet_id: String = ""
    /**
     * Only sheet_type is nullable among the identifier strings.
     */
    var sheet_type:String? = ""
    /**
     * Read-only and null by default, so Kotlin code cannot assign it the way it can the var
     * fields.
     */
    val answer_text: List<QuestionEnterAnswerBean>? = null

    var list:MutableList<OnlineQuestionBean> = mutableListOf()
    var materials_list:MutableList<MaterialsBean> = mutableListOf()
}

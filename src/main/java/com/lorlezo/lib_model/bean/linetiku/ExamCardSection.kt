/*
 * isHeader is fixed at construction and tells the section adapter whether this is a header; t
 * holds the question.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.library.adapter.base.entity.SectionEntity

class ExamCardSection (override val isHeader: Boolean) : SectionEntity {
    var t: QuestionBean? = null
    var title = ""
    var subTitle = ""
}

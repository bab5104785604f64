/*
 * Bundles a nullable book details object with two nullable lists, both read-only vals initialised
 * to null.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

class BookQuestionListBean {
    var book_info: BookDetailsBean? = null
    val question_list: List<OnlineQuestionBean>? = null
    val materials_list: List<MaterialsBean>? = null
}

/*
 * Pairs standalone questions with material questions; either list may be null, and
 * first_undo_index starts at zero.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

data class QuestionAndMutableBean(
        //单道题目
        var list: List<QuestionBean>?,
        //材料题
        var materials_list: List<MaterialsBean>?
) {
    //未做题目的第一题的下标
    var first_undo_index = 0
}

/*
 * Carries a nullable exercise list and a non-null list of material questions.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

class QuestionDetailBean(
        //习题集
        var list: ArrayList<OnlineQuestionBean>?,
        //材料题
        var materials_list: ArrayList<MaterialsBean>
)

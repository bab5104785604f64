/*
 * An answer-card payload whose fields are all nullable; only the question list can be reassigned.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

data class TiKuOnlineAnswerCardBean(
    val info: List<String>?,
    var list: List<OnlineQuestionBean>?,
    val materials_list: List<MaterialsBean>?,
    val answer_text: List<QuestionEnterAnswerBean>?,
    val is_review: String?//是否复核
)

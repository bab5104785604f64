/*
 * Holds assessment detail as nullable properties, all null by default: several strings plus a
 * QuestionBean list. Setters are private, so outside code can only read them.
 */
package com.lorlezo.lib_model.bean.fushi

import com.lorlezo.lib_model.bean.tiku.QuestionBean

/**
 * 测评中心详情
 */
class AssessPointsDetails {
    /*广告图*/
    var img_url:String? = null
        private set
    /*标签*/
    var position:String? = null
        private set
    /*标签总数*/
    var position_num:String? = null
        private set
    /*题*/
    var question_info:List<QuestionBean>? = null
        private set
    /*头部分类*/
    var tab_key_title:String? = null
        private set
    /*标签分类*/
    var type:String? = null
        private set

}

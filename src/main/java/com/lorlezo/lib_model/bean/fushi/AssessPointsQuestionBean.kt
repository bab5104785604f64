/*
 * Holds one question as nullable strings plus an OptionBean list, and reports multi-item view type
 * 1; the other view types used alongside it are commit 2, analysis title 3 and analysis 4. Most
 * properties have private setters, but enter_score, is_right_temp and score have public ones.
 * Those three are the only values outside code can change after creation.
 */
package com.lorlezo.lib_model.bean.fushi

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.tiku.OptionBean

/**
 * 题
 */
class AssessPointsQuestionBean : MultiItemEntity{
    /*答案*/
    var answer:String? = null
        private set
    /*录入成绩*/
    var enter_score:String? = null
    /*解析*/
    var explainn:String? = null
        private set
    /*判断题是否正确*/
    var is_right_temp:String? = null
    /*题号*/
    var number:String? = null
        private set
    /*选项*/
    var option:List<OptionBean>? = null
        private set
    /*id*/
    var question_id:String? = null
        private set
    /*分类*/
    var s_num:String? = null
        private set
    /*分数*/
    var score:String? = null
    /*真题来源*/
    var sheet_yt_source:String? = null
        private set
    /*标题*/
    var title:String? = null
        private set
    /*标题图片*/
    var title_img:String? = null
        private set
    /*题类型*/
    var type:String? = null
        private set

    override fun getItemType(): Int {
        return 1
    }
}

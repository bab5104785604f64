package com.lorlezo.lib_model.bean.fushi

/**
 * All fields are nullable strings starting empty; parse scores before arithmetic.
 */
class UserRankingBean{
    var big_user_id: String? = ""   //大用户id
    var political_score: String? = ""   //政治真实成绩
    var english_score: String? = ""   //英语真实成绩
    var major_score: String? = ""   //专业课真实成绩
    var total_score: String? = ""   //总真实分数
    var ranking: String? = ""   //真实排名
    var nickname: String? = ""   //用户名
    var avatar: String? = ""   //用户头像
}

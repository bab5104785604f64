package com.lorlezo.lib_model.bean.online

/**英语真题学习怎么记忆-例句帮助记忆*/
class EnExampleBean {
    var example_id = "" //例句ID
    var question_id = ""//判断词ID
    var title = "" //中文
    var subtitle = ""//英文
    var source = ""//来源
    /**
     * A string flag, not a Boolean, so compare it with "1".
     */
    var is_coll = ""//是否收藏 0-否 1-是
    var os_speakUrl = ""//单词音频文件地址（离线使用）
    var ctime = ""//例句收藏时间
}

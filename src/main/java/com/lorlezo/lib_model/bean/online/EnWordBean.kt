package com.lorlezo.lib_model.bean.online

/**英语真题学习怎么记忆-句型分析*/
class EnWordBean {
    var split_id = ""//ID
    /**
     * Links this entry to the question_id of the EnQuestionBean whose split_list holds it.
     */
    var question_id = ""//试题ID
    var title = ""//Hawthorne
    var subtitle = "" //名词词典(n.) 1 [记]复活节，逾越节（基督教在四旬节结束后的第一个星期天或犹太教在尼散月（Nisan）15日纪念古以色列人出埃及的节日） 2 特定用途的
    var pronunciation = "" //[ˈhɔːθɔːn] 记忆：读音不准，不影响就记
    var explains = "" //词意
    var os_speakUrl = ""//单词音频文件地址（离线使用）

}

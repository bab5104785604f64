package com.lorlezo.lib_model.bean.online

/**英语阅读即时翻译 展开单词*/
class EnTranslateBean {
    var title = ""//单词
    var explains: List<String> = ArrayList()//内容 名词词典(n.) 1 [记]复活节，逾越节（基督教在四旬节结束后的第一个星期天或犹太教在尼散月（Nisan）15日纪念古以色列人出埃及的节日） 2 特定用途的
    var speakUrl = ""//单词音频文件地址（在线使用）
    var tSpeakUrl = ""//全文翻译音频文件地址（在线使用）
    /**
     * The offline counterpart of speakUrl. Both default to empty strings.
     */
    var os_speakUrl = ""//单词音频文件地址（离线使用）
    var phonetic = ""
}

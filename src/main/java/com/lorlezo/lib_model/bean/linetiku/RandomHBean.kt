package com.lorlezo.lib_model.bean.linetiku

class RandomHBean() {
    //tab_id
    var tab_id: String = ""
    //tab_key
    var tab_key: String = ""
    /**
     * Year bounds are strings, so parse them before comparing them as numbers.
     */
    var max_year: String = ""
    var min_year: String = ""
    //选中的年份
    var year: String = ""
    //是否可以选中二级单项
    var sub: String = ""
    //选中的题型
    var type: String = ""
    //可选的题型
    var is_type: String = ""
    //选题模式
    var source: String = ""
    //选中的难度
    var cut: String = ""
    //选中的数量
    var num: String = ""
    //选中的模式
    var model: String = ""

    //是否显示章节
    var show_chapter: String = ""
}

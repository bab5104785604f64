package com.lorlezo.lib_model.bean.online

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**英语真题学习-具体题目 级别2*/
class EnQuestionBean : BaseExpandNode() {
    var isAnswer: Boolean = false//同时答题传入此值  false没有单击答案按钮（即没有答题）  true点击答案按钮（即答题）
    var isChecked: Boolean = false//是否选中
    var question_id = "" //试题ID
    var title = "" //为什么说Hawthorne效应不存在？
    var subtitle = "" //Why is the Hawthorne effect not true?
    var chapter_title = "" //课后模拟练习>题目1
    var answer = ""
    var user_answer = ""
    var restoren = ""//题干/全文翻译
    var os_speakUrl = ""//单词音频文件地址（离线使用）
    var pronunciation = "" //【发言人】
    var restoren_name = ""
    var restoren_img: List<String> = ArrayList()//全文复述 图片地址
    var example_list: List<EnExampleBean> = ArrayList()//例句帮助记忆list
    var split_list: List<EnWordBean> = ArrayList()//句型分析list
    /**
     * Counts are kept as strings and must be parsed before any arithmetic.
     */
    var right_count = "" //正确次数
    var wrong_count = "" //错误次数
    var user_right_count = "" //用户正确次数
    var user_wrong_count = "" //用户错误次数
    var itemType = 1

    /**
     * Returns the live list, not a copy, so callers that add to it change this node's children. It
     * starts empty, and nothing here fills it.
     */
    override fun getChildNode(): MutableList<BaseNode>? {
        return childNode
    }

    private val childNode = ArrayList<BaseNode>()

}

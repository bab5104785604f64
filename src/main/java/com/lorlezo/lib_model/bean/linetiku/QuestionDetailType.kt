package com.lorlezo.lib_model.bean.linetiku

/**
 * 做题界面
 * 题型
 * 1	单选题
 * 2	多选题
 * 3	对错题
 * 4	填空题
 * 5	解释题
 * 6	问答题
 * 7	案例分析题
 * 8	不定项选择题
 */
object QuestionDetailType {

    //试题中心专用
    const val TEST_CENTER_FILL_BLANKS = "20" //填空题
    /**
     * This code and TEST_CENTER_FILL_BLANKS fall outside the 1 to 8 types listed above.
     */
    const val SHEET_TEST_ALL = "120"
     const val INDEFINITE_TERM = "8" //不定项选择题

    /**
     * Codes are strings, so compare them with strings, not integers.
     */
    const val SINGLE_CHOICE = "1" //单选题
    const val MULTI_CHOICE = "2" //多选题
    const val RIGHT_WRONG = "3" //对错题
    const val FILL_BLANKS = "4" //填空题
    const val EXPLAIN = "5" //解释题
    const val Q_AND_A = "6"// 问答题
    const val CASE_ANALYSIS = "7" //案例分析题
}

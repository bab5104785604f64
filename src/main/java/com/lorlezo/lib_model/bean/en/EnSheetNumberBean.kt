package com.lorlezo.lib_model.bean.en

/** 今日、本周及全部的数量统计 */
class EnSheetNumberBean {
    /**今日数量 */
    val today_num = ""

    /**本周数量 */
    val week_num = ""

    /**全部数量 */
    val all_num = ""
}

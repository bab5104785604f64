/*
 * Groups string constants in one object so callers refer to them by name instead of repeating the
 * literals. Kotlin inlines const values into each caller at compile time. Changing a value
 * therefore only reaches code that is recompiled, and callers built against the old string keep
 * it.
 */
package com.lorlezo.lib_model.help

object MmkvKey {
    /**
     * The value has a _1 suffix that the constant's name lacks, and SHEET_MATERIAL_DATA does the
     * same. Renaming either constant leaves the string unchanged.
     */
    const val SHEET_QUESTION_DATA = "sheet_question_data_1"

    const val CURRENT_TAB_TABKEY = "last_tab_tabkey"

    const val CURRENT_TAB_APPID = "last_tab_appid"

    const val CURRENT_TAB_APPTYPE = "last_tab_apptype"

    const val SHEET_MATERIAL_DATA = "sheet_material_data_1"

    const val HOME_TAB = "home_tab"

    const val ANSWER_MODEL = "answer_model"

    const val SEARCH_AD = "search_ad"

    const val HOME_SELECT_VOD = "home_select_vod"

    const val HOME_SELECT_YEAR = "home_select_year"

    const val SHEET_LIST_MORE = "sheet_list_more"

    /**
     * SCHOOL, HOSPITAL and MAJOR each come as a _DATA and _TIME pair, with matching lowercase
     * values.
     */
    const val SCHOOL_DATA = "school_data"

    const val SCHOOL_TIME = "school_time"

    const val HOSPITAL_DATA = "hospital_data"

    const val HOSPITAL_TIME = "hospital_time"

    const val MAJOR_DATA = "major_data"

    const val MAJOR_TIME = "major_time"

    const val USER_RECORD = "user_record"

    const val APP_START_DATA = "app_start_data"

    const val TEST_CENTER_AD_IMG = "test_center_ad_img"

    const val DAILY_PRACTICE_AD_IMG = "daily_practice_ad_img"

    const val YEAR_TYPE_INTRO_DATA = "year_type_intro_data"

    const val YEAR_REVIEW_DATA = "year_review_data"

    const val YEAR_REVIEW_CARD_DATA = "year_review_card_data"

    /**
     * Unlike most entries, this value, both FEED_BACK values and EDIT_ADDRESS_CACHE_LIST are
     * uppercase and identical to their constant names.
     */
    const val UM_PUB_AROUTER_PARAMS = "UM_PUB_AROUTER_PARAMS"

    /**
     * The value ends in an underscore, so any text appended to it gives a string that begins with
     * user_.
     */
    const val BUCKET_USER_PREFIX = "user_"

    const val EXAM_QUESTION_TYPE_CARD = "exam_question_type_card"

    /**
     * 个人中心页面-随机试做答题卡
     */
    const val RANDOM_ANSWER_CARD_DATA = "random_answer_card_data"

    /**
     * 意见反馈-上传图片数量限制
     */
    const val FEED_BACK_UPLOAD_LIMIT_COUNT = "FEED_BACK_UPLOAD_LIMIT_COUNT"


    /**
     * 意见反馈-上传图片限制日期
     */
    const val FEED_BACK_UPLOAD_LIMIT_DATE = "FEED_BACK_UPLOAD_LIMIT_DATE"

    /**
     * 新增收货地址-取缓存数据地址
     */
    const val EDIT_ADDRESS_CACHE_LIST = "EDIT_ADDRESS_CACHE_LIST"

    /**
     * 手机号临时输入-本地存储
     */
    const val SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT = "sp_temp_phone_num_for_login_input"

    /**
     * 个人中心 完善信息页面-列表信息
     */
    const val PERFECT_USER_ITEM_LIST = "perfect_user_item_list"

    /**
     * 钻研高频考点tab-头部筛选条件缓存
     */
    const val MATERIAL_SELECT = "material_select"

}

/*
 * Holds the string and number constants shared across modules. The top-level strings are key
 * names, and the nested objects each group one set of related values. Nothing here has behaviour
 * or state. Two pieces of code agree on a value only by using the same constant, so changing a
 * constant's text breaks any code that still expects the old text. TabKey holds the tab names
 * passed to the backend, and TabType holds the matching codes used for type checks; members are
 * paired by name.
 */
package com.lorlezo.lib_model.help

/**
 * Members are either compile-time const or plain val on Kotlin objects. From Java, const members
 * appear as static fields, while the val members in some nested objects are read through INSTANCE
 * getters.
 */
object ArouterParams {


    /**
     * tab跳转时传给后台的参数值
     * 判断tab类型请使用TabType
     */
    object TabKey {
        /**
         * 新版考试
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val SHEET = "sheet"
        /**
         * 随机做题
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val RAND = "rand_question"
        /**
         * 错章
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val DISORDER = "disorder_chapter"
        /**
         * 模拟考试
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val TEST = "test_center"
        /**
         * 本校模拟
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val SCHOOL = "school_chapter"
        /**
         * 往年真题
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val YEAR = "year"
        /**
         * 顺序做题
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val CHAPTER = "chapter"
        /**
         * 每日一题
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val DAILY = "daily_question"

        /**
         * 体系课
         */
        const val COURSE = "course"
        /**
         * 圈子
         */
        const val CIRCLE = "circle"
        /**
         * Like the other tab names above, this is deprecated for type checks. COURSE, CIRCLE,
         * EXPERIENCE, SHEET_MUSTER and SHEET_TEST carry no such annotation, so using those raises
         * no compiler warning.
         */
        @Deprecated(message = "不要使用此参数做tab类型判断，此参数仅用于给后台传递使用，如需判断tab类型，请使用TabType")
        const val MAN_MACHINE = "man_machine"

        /**
         * 体验
         */
        const val EXPERIENCE = "experience"

        /**
         * 练习章节
         */
        const val SHEET_MUSTER = "sheet_muster"

        /**
         * 章节模考
         */
        const val SHEET_TEST = "sheet_test_center"
    }

    /**
     * 对应TabKey，常用作类型判断，后台逻辑判断统一使用TabType，而不使用TabKey
     */
    object TabType{
        /**
         * 随机抽屉
         */
        const val RAND = "1"
        /**
         * 模拟考试
         */
        const val TEST = "2"
        /**
         * 每日一题
         */
        const val DAILY = "3"
        /**
         * 顺序做题
         */
        const val CHAPTER = "4"
        /**
         * 往年真题
         */
        const val YEAR = "5"
        /**
         * 错章
         */
        const val DISORDER = "6"
        /**
         * 本校模拟
         */
        const val SCHOOL = "7"
        /**
         * Codes "1" to "8" pair with the deprecated TabKey names of the same member name. SHEET is
         * the exception: it is also deprecated, but its code jumps to "100". All codes are
         * strings, so a tab type must be compared as text, such as "8", not the number 8.
         */
        const val MAN_MACHINE = "8"
        /**
         * 考试
         */
        const val SHEET = "100"
        /**
         * 体系课
         */
        const val COURSE = "101"
        /**
         * 圈子
         */
        const val CIRCLE = "102"
        /**
         * 体验
         */
        const val EXPERIENCE = "103"
        /**
         * 模考
         */
        const val SHEET_TEST = "104"

        /**
         * The codes from "100" up belong to SHEET, COURSE, CIRCLE, EXPERIENCE, SHEET_TEST and this
         * one, "105". A new tab needs an unused code and a TabKey member of the same name to keep
         * the pairing by name.
         */
        const val SHEET_MUSTER = "105"
    }

    /**
     * 考试unique key参数值
     */
    object SheetTypeId {
        /**
         * 考试
         */
        const val EN = "100"
        /**
         * 模考
         */
        const val MOKAO = "50"
        /**
         * 案例题
         */
        const val CASE = "60"
        /**
         * 教材模拟
         */
        const val JIAOCAI = "70"
        /**
         * 真题
         */
        const val TEST = "80"

        /**
         * 小卷子
         */
        const val SMALL_COPY = "110"
    }

    /**
     * The top-level constants below are key names. Matching uses the string value, not the
     * constant's name, so two keys with the same text would address the same entry.
     */
    const val IS_AGREE = "is_agree" // 是否同意了协议书
    const val MAJOR_NAME = "major_name"
    const val CHAPTER_PARENT_ID = "chapter_parent_id"
    const val CHAPTER_PARENT_NAME = "chapter_parent_name"
    const val CHAPTER_ID = "chapter_id"
    const val CHAPTER_LEVEL = "chapter_level"
    const val IS_HAVE_CUT_Q = "is_have_cut_q" // 是否有切题
    const val SUB_TITLE = "sub_title"
    const val RANKING = "ranking"
    const val RANK_DES = "rank_des"
    const val BOOK_ANSWER = "book_answer"
    const val RIGHT_NUM = "right_num"
    const val COMMENT_CONTENT = "comment_content"
    const val COMMENT_REWARD = "comment_reward"
    const val COMMENT_ID = "comment_id"
    const val COMMENT_SOURCE = "comment_source"
    const val AUTHOR_ID = "author_id"
    const val POSITION = "position"
    const val BOOK_SHORT_NAME = "book_short_name"
    const val BOOK_ID = "book_id"
    const val BOOK_NAME = "book_name"
    const val C_R_IMG = "c_r_img"
    const val C_R_DES = "c_r_des"
    const val EXPORT_DES = "export_des"
    const val EXPORT_KEY = "export_key"
    const val EXPORT_ZIP_NAME = "export_zip_name"
    const val TC_PITCH = "tc_pitch"
    const val SEE_VIDEO_TYPE = "see_video_type"
    const val IS_HOME = "is_home"
    /**
     * This key's text is upper case, unlike most keys here. Matching is case-sensitive, so
     * "is_home_by_time" would be a different key.
     */
    const val IS_HOME_BY_TIME = "IS_HOME_BY_TIME"
    const val IS_LEVEL = "is_level"
    const val IS_SHOP = "is_shop"
    const val IS_MY = "is_my"

    /**
     * These are short codes for three export kinds. TYPE_COLLECT is "coll", not the "collect" of
     * WrongType.COLLECT, so values from the two sets are not interchangeable.
     */
    object ExportKey{
        /**
         * 收藏
         */
        const val TYPE_COLLECT = "coll"
        /**
         * 错题
         */
        const val TYPE_WRONG = "wrong"
        /**
         * 笔记
         */
        const val TYPE_NOTE = "note"
    }


    /**
     * These are Int vals rather than const, numbered 0 to 2 in the documented order. From Java
     * they are read as seeVideoType.INSTANCE getters.
     */
    object seeVideoType{
        /**
         * 商品详情直接点击
         */
        val DETAILS = 0
        /**
         * 试听按钮
         */
        val SHOP_TRY_SEE = 1
        /**
         * 目录中试看
         */
        val SHOP_SEE_MENU = 2
    }
    const val NOTE_CONTENT = "note_content"
    const val TAB_KEY = "tab_key"
    const val TAB_NAME = "tab_name" // 严禁用于判断tab类型，请使用TabType
    const val TAB_TYPE = "tab_type"
    const val NOTE_TYPE = "note_type"
    /**
     * The text "year" is also the value of TabKey.YEAR, so using either constant as a key reaches
     * the same entry.
     */
    const val YEAR = "year"
    const val YEAR_TITLE = "year_title"
    const val YEAR_ALL_TIME = "year_all_time"
    const val GOOD_ORDER_IMG = "good_order_img"
    const val GOODS_ID = "goods_id"
    const val CATE_ID = "cate_id"
    const val CATEGORY_ID = "category_id"
    const val APP_ID = "app_id"
    const val APP_TYPE = "app_type"
    const val HOSPITAL_ID = "hospital_id"
    const val HOSPITAL_NAME = "hospital_name"
    const val CHILD_ID = "child_id"
    const val USER_ID = "user_id"
    const val CHILD_TITLE = "child_title"
    const val SHEET_NAME = "sheet_name"
    /**
     * The stored key text is "sheet_type", without the "_id" in the constant's name, so a key
     * typed by hand from the name would not match.
     */
    const val SHEET_TYPE_ID = "sheet_type"
    const val SHEET_CATEGORY = "sheet_category"
    const val SHEET_IMG = "sheet_img"
    const val SHEET_INFO = "sheet_info"
    const val SHEET_STYLE = "sheet_style"
    const val A_P_ANSWER = "A_P_ANSWER"
    /**
     * The stored key text is "show_right_icon", which differs from the constant's name, so reads
     * and writes must both go through this constant.
     */
    const val SHOW_RIGHT_TITLE = "show_right_icon"
    const val IS_NEXT_CHAPTER = "is_next_chapter"
    const val IS_CHILD_QUESTION = "is_child_question" // 是否为子题
    const val TO_USER_ID = "to_user_id"
    const val QUESTION_TOP_AD_TIME = "question_top_ad_time"
    const val ERROR_TIPS = "error_tips"
    const val LIMIT_TIME_TIPS = "limit_time_tips"
    const val RANDOM_TYPE = "random_type"
    const val TK_ID = "tk_id"
    const val TEST_TYPE = "test_type"
    const val RANDOM_ID = "random_id"
    const val SHOW_STATISTICS_BTN = "show_statistics_btn"
    const val NOTE_ID = "note_id"
    const val WRONG_TYPE = "wrong_type"
    const val J_C_TYPE = "J_C_TYPE"
    const val J_C_COUNT = "J_C_COUNT"
    const val GOODS_INFO = "GOODS_INFO"
    const val RANDOM_AGAIN = "random_again"
    const val EXPORT_S_YEAR = "EXPORT_S_YEAR"
    const val EXPORT_S_WRONG = "EXPORT_S_WRONG"
    const val EXPORT_S_CUT = "EXPORT_S_CUT"
    const val EXPORT_S_TYPE = "EXPORT_S_TYPE"
    /**
     * These keys have different text from TAB_TYPE and TAB_KEY, so a value stored under one pair
     * is not found under the other.
     */
    const val REAL_TAB_TYPE = "real_tab_type"
    const val REAL_TAB_KEY = "real_tab_key"
    const val ORDER_ID = "order_id"
    const val TEST_MODEL = "test_model"
    const val SHEET_ID = "sheet_id"
    const val HAVE_ANSWER_MODEL = "have_answer_model"
    const val TEST_MODEL_QUESTION = "test_model_question"
    const val URL = "url"
    const val ANSWER_NUM = "answer_num"
    const val START_TIME = "start_time"
    const val END_TIME = "end_time"
    const val CURRENT_TIME = "current_time"
    /**
     * This key's text is camelCase, unlike the snake_case keys around it. Both case and
     * underscores count when matching.
     */
    const val PROGRAMA_KEY = "programaKey"
    const val EXAM_TIPS = "exam_tips"
    const val EXAM_SCORE = "exam_score"
    const val EXAM_TYPE = "exam_type"
    const val EXAM_OUT_CHOP_Q = "exam_out_chop_q"
    const val LIMIT_TIME = "limit_time"
    const val IS_OFFICIAL = "is_official"
    const val TOTAL_TIME = "total_time"
    const val TOTAL_NUM = "total_num"
    const val ANSWER_MODEL = "answer_model"
    const val HAVE_TEST_SEE = "have_test_see"
    const val HAVE_TEST_SEE_MODEL = "have_test_see_model"
    const val SHOW_MY = "show_my"
    const val SHOW_HOME_SEARCH = "show_home_search"
    const val COLLEGES_NAME = "colleges_name"
    const val EMPLOYER_NAME = "employer_name"
    const val POSTGRADUATE_NAME = "postgraduate_name"
    const val IS_UNLOCK = "is_unlock"
    const val GOODS_LEVEL_TYPE = "goods_level_type"
    const val CLASS_ID = "class_id"
    const val CLASS_NAME = "class_name"
    /**
     * Like IS_HOME_BY_TIME, this key's text is upper case, so only the exact upper-case spelling
     * matches.
     */
    const val COURSE_TAB_LIST = "COURSE_TAB_LIST"
    const val GROUP_ID = "group_id"
    const val IS_LOCAL = "is_local"
    const val VOD_ID = "vod_id"
    const val VOD_HISTORY_PARENT_ID = "VOD_HISTORY_PARENT_ID"
    const val VOD_PROGRESS = "vod_progress"
    const val IS_VOD_SHOW = "is_vod_show"
    const val NICKNAME = "nickname"
    const val AVATAR = "avatar"
    const val COURSE_TOP_AD_TIME = "course_top_ad_time"
    const val IS_ALLOW_PAUSE = "is_allow_pause"
    const val AD_CHAPTER_ID = "ad_chapter_id"
    const val IS_EN_SEE = "is_en_see"
    const val IS_EN_ANSWER = "is_en_answer"
    const val IS_EN_RESTART = "is_en_restart"
    const val IS_EN_WORD = "is_en_word"
    const val TITLE = "title"
    const val IS_PLAY = "is_play"
    const val IS_SHOW_EXPORT = "is_show_export"
    const val IS_ANALYSIS = "is_analysis"
    const val IS_FROM_BOOK = "is_from_book"
    const val IS_FROM_JC = "is_from_jc"
    const val IS_FROM_RANDOM = "is_from_random"
    const val IS_FROM_TC = "is_from_tc"
    const val IS_HAVE_MY_COMMENT = "is_have_my_comment"
    const val IS_HAVE_TEACHING = "is_have_teaching"
    const val QUESTION_ID = "question_id"
    const val RANDOM_TIME = "random_time"
    const val RANDOM_TITLE = "random_title"
    const val RANDOM_AGAIN_DATA = "random_again_data"
    const val STATUS = "status"
    const val CIRCLE_ID = "circle_id"
    const val SCREEN_SHOT_DATA = "screen_shot_data"
    const val S_C_HISTORY = "s_c_history"
    const val SCHOOL_NAME = "school_name"
    const val SCHOOL_ID = "school_id"
    const val FROM_SCHOOL_TYPE = "from_school_type"
    const val RANK_TYPE = "rank_type"
    const val REGULATE_KEY = "regulate_key"
    const val MECHANISM_CODE = "mechanism_code"
    const val MECHANISM_NUM = "mechanism_num"
    const val LOOK_USER_ID = "look_user_id"
    const val IS_HAVE_TEST = "is_have_test"
    const val IS_COLL = "is_coll" // 是否已收藏
    const val IS_LIVE = "IS_LIVE"
    const val MAJOR_ID = "major_id"
    const val OPENING_ID = "opening_id"
    const val SHOW_YEAR_SELECT = "show_year_select"
    const val SHOW_BOTTOM_LAYOUT = "show_bottom_layout"
    const val SCHOOL_SEARCH_RECORDER = "school_search_recorder"
    const val SCHOOL_IS_SEARCH = "school_is_search"

    /**
     * 来源类型
     */
    const val FROM_TYPE = "from_type_"

    /**
     * FROM_TYPE, declared just above, has the key text "from_type_", and its trailing underscore
     * is part of the key. The values in this object are strings compared by exact text.
     */
    object FromType {
        /**
         * 调用目标
         */
        const val WELCOME_PAGE = "welcome"
        const val SHOP_DETAIL = "shop_detail"
        const val ORDER_DETAIL = "order_detail"
        /**
         * The value is "eb_revise", which does not follow the member name, so comparisons must use
         * this constant.
         */
        const val EN_REVISE = "eb_revise"
        /**
         * This value has the same text as the top-level key MECHANISM_CODE. One is a value and the
         * other a key name, so they still live in different slots.
         */
        const val MECHANISM_CODE = "mechanism_code"
        const val CONFIRM_ORDER = "confirm_order"
        const val COMMENT_DIALOG = "comment_dialog"
    }

    /**
     * DEFAULT's text "default" is shared with NoteType.DEFAULT, ExamType.DEFAULT and
     * SheetCategory.DEFAULT, so a bare "default" does not show which set it came from.
     */
    object WrongType {
        const val DEFAULT = "default"
        const val COLLECT = "collect"
        const val WRONG = "wrong"
        const val REVIEW = "review"
        const val NOTE = "note"
    }

    /**
     * This set mixes the digit strings "1" to "6" with the word codes "default" and "by_time".
     * Each odd digit is a plain variant, and the next even digit is its _COMMENT variant; for
     * example, "3" is BY_QUESTION_POINT and "4" is BY_QUESTION_POINT_COMMENT.
     */
    object NoteType {
        /**
         * 看题时 默认笔记
         */
        const val DEFAULT = "default"//标注默认值 不可修改！
        const val BY_QUESTION_DEFAULT = "1"
        const val BY_QUESTION_DEFAULT_COMMENT = "2"
        const val BY_QUESTION_POINT = "3"
        const val BY_QUESTION_POINT_COMMENT = "4"
        const val BY_QUESTON_PRACTICE_DAILY = "5"
        const val BY_QUESTION_PRACTICE_DAILY_COMMENT = "6"
        const val BY_TIME = "by_time"
    }

    /**
     * There are only two modes, and any other text matches neither.
     */
    object NoteMode {
        const val ADD = "add"
        const val UPDATE = "update"
    }

    /**
     * SHEET is "sheet" and COURSE is "course", the same text as TabKey.SHEET and TabKey.COURSE, so
     * a value alone cannot show which of these sets produced it.
     */
    object CommentSource{
        const val TEXTBOOK_FOR_CUSTOMS_CLEARANCE = "textbook_for_customs_clearance"//编辑评论
        const val TEXTBOOK_FOR_CUSTOMS_CLEARANCE_MY = "textbook_for_customs_clearance_my"//看题时编辑评论
        const val TEXTBOOK_FOR_CUSTOMS_MY = "textbook_for_customs_my"//查看我的评论
        const val OTHER = "other"//其他
        const val MY = "my"//我的（目前指个人中心我的点评）
        const val COLLECTION = "collection"//收藏
        const val QUESTION = "question"//看题时
        const val FORUM_ALL = "forum_all"//圈子全部
        const val FORUM_OWNER = "forum_owner"//圈子作者
        const val QUESTION_MY = "question_my"//看题时查看自己的点评列表（区别于TEXTBOOK_FOR_CUSTOMS_MY）
        const val SHEET = "sheet"//考试
        const val SMALL_COPY = "small_copy"//小卷子
        const val SHEET_TEST_CHAPTER = "sheet_test_chapter"//章节考试
        const val COURSE = "course" //课程
    }

    object ExamType {
        const val DEFAULT = "default"
        const val EXAM = "exam"
    }

    object SheetCategory {
        const val DEFAULT = "default"
        const val EXAM_GUFEN = "exam_gufen"
        const val EXAM_DEFAULT = "exam_default"
    }

    /**
     * Here the value text does not follow the member names: HOME_SCHOOL_SELECT is "question_type",
     * CHU_SHI is "shu_shi" and PERFECT_USER_INFO is "user_school". Values read back must be
     * compared with these constants, never with text built from the names.
     */
    object SchoolType {
        const val HOME_SCHOOL_SELECT = "question_type" //首页选择院校
        const val CHU_SHI = "shu_shi" //触师页面传递
        const val TARGET_SCHOOL = "target_school" //选择目标院校
        const val PERFECT_USER_INFO = "user_school" //完善用户信息，选择目标院校
    }

    /**
     * COLL_COMMENT's text "coll" is the same as ExportKey.TYPE_COLLECT, so the text alone does not
     * tell the two sets apart.
     */
    object QuestionCommentType {
        const val HOT_COMMENT = "hot"//最热评论
        const val NEW_COMMENT = "new"//最新评论
        const val COLL_COMMENT = "coll"//收藏评论
    }

    /**
     * These are Int codes 1 to 3, unlike the string sets. In Kotlin, comparing one of them with a
     * String such as "1" does not compile, so a value held as text must be converted first.
     */
    object RegulateValue {
        const val NOW = 1
        const val MAJOR = 2
        const val SCHOOL = 3
    }

    /**
     * These are Int codes 1 to 4, in the same style as RegulateValue. The two ranges overlap, so a
     * bare 3 means HOSPITAL here but SCHOOL there.
     */
    object RankType {
        const val CHU_SHI = 1//触师页面传递
        const val ALL = 2//全部
        const val HOSPITAL = 3//工作单位
        const val MAJOR = 4//专业
    }

    /**
     * These are String vals, not const, holding the digit text "1" and "2". From Java they are
     * reached through INSTANCE getters, as with seeVideoType.
     */
    object GoodsLevelType {
        val QUESTION = "1"//题库
        val COURSE = "2"//课程
    }

    /**
     * States 0 to 2 follow the inline note. STATE_COMMENT is 3, outside that note's range, so a
     * check limited to 0..2 leaves it out.
     */
    object TestCenterFrom {
        val STATE_ALL = 0 //状态(0:全部/1:待摸考/2:已完成)
        val STATE_NEED_REVIEW = 1 //状态(0:全部/1:待摸考/2:已完成)
        val STATE_ALREADY_LEARN = 2 //状态(0:全部/1:待摸考/2:已完成)

        val STATE_COMMENT = 3 //点评
    }

    /**
     * These are the digit strings "1" to "3". jcType.QUESTION and GoodsLevelType.QUESTION both
     * hold "1", so the value alone does not tell the two sets apart.
     */
    object jcType{
        /**
         * 题目
         */
        val QUESTION = "1"
        /**
         * 还原
         */
        val RESTORE = "2"
        /**
         * 解析
         */
        val ANALYSIS = "3"
    }

    /**
     * These order field keys are nested, so callers write Order.PRICE. Their texts are plain words
     * such as "price" and "label", separate from the top-level ORDER_ID key.
     */
    object Order{
        /**
         * 到款时间
         */
        const val DOWN_TIME = "down_time"

        /**
         * 支付方式
         */
        const val PAY_TYPE = "pay_type"
        /**
         * 交易金额
         */
        const val PRICE = "price"
        /**
         * 类型
         */
        const val LABEL = "label"
    }
    /**
     * The float options rise by 0.2, from 1.0 for type1 to 1.6 for type4, so going from narrowest
     * to widest follows the numbering.
     */
    object smallCopySpacing{
        /**
         * 极窄
         */
        val type1 = 1f
        /**
         * 窄
         */
        val type2 = 1.2f
        /**
         * 标准
         */
        val type3 = 1.4f
        /***
         * 宽
         */
        val type4 = 1.6f
    }

    /**
     * The background options are floats holding the whole numbers 1 to 4. In Kotlin, comparing a
     * Float with an Int such as 2 does not compile, so keep them as Float or convert explicitly.
     */
    object smallCopyBg{
        /**
         * 浅黄
         */
        val bgType1 = 1f
        /**
         * 淡绿
         */
        val bgType2 = 2f
        /**
         * 灰
         */
        val bgType3 = 3f
        /**
         * 白
         */
        val bgType4 = 4f
    }

    /**
     * These are the digit strings "0" for ALL up to "4" for HOT, held as vals, so they must be
     * compared as text and not as numbers.
     */
    object ForumType{
        /**
         * 全部
         */
        val ALL = "0"
        /**
         * 我的
         */
        val MY = "1"
        /**
         * 收藏
         */
        val COLL = "2"
        /**
         * 赞许
         */
        val PRAISE = "3"
        /**
         * 热点
         */
        val HOT = "4"
    }

}

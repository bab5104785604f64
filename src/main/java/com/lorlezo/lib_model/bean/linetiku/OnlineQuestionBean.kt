/*
 * Holds one online question record: its answer, option texts and images, chapter and year
 * placement, counters and display flags, mostly as strings. It extends an expandable tree node so
 * it can sit in a node-based list adapter. Its child list is a private list that starts empty, so
 * the entries in option are not exposed as children. Fields such as answer, user_answer, is_right,
 * is_wrong and s_num are var, so they can change after construction. A computed property turns the
 * nullable remove_right_count string into an Int.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * Parameters up to question_type_tips have no defaults and must always be passed; the later ones
 * have defaults, so callers can omit them. Some nullable strings default to "" and others to null,
 * so code reading them sees different values when they are not set.
 */
data class OnlineQuestionBean(
    var answer: String,
    var blanks_answer: String?,
    val chapter_disorder_id: String,
    val chapter_disorder_parent_id: String,
    val chapter_id: String?,
    val chapter_parent_id: String?,
    val chapter_parent_title: String,
    val chapter_title: String,
    val collect_count: String,
    val comment_count: String,
    val cron_comment_count: String,
    val ctime: String,
    val difficulty: String,
    val explain: String,
    val explain_img: String,
    val explainn: String,
    val explainn_img: String,
    val is_case: String,
    val is_coll: String,
    val is_comment: String,
    val is_del: String,
    val is_high_test: String,
    val is_note: String,
    var is_right: String,
    var is_wrong: String,
    val media_id: String,
    val media_img: String,
    val number: String?,
    val question_id: String,
    val question_type: String,
    val recovery: String,
    val recovery_img: String,
    val related_question: String,
    val restore: String,
    val restore_img: String,
    val restoren: String,
    val right_count: String,
    val s_a: String,
    val s_a_img: String,
    val s_b: String,
    val s_b_img: String,
    val s_c: String,
    val s_c_img: String,
    val s_d: String,
    val s_d_img: String,
    val s_e: String,
    val s_e_img: String,
    var s_num: String,
    val score: String,
    val syllabus: String,
    val tags_remarks: String,
    val title: String,
    val title_img: String,
    val type: String,
    var user_answer: String,
    val user_right_count: String,
    val user_wrong_count: String,
    val wrong_count: String,
    val year: String,
    val year_id: String,
    val year_parent_id: String,
    val option: List<OptionBean>,
    val question_list: List<OnlineQuestionNumberBean>,
    val right_percent: String,
    val materials_id:String,
    var question_type_tips:String,
    var isContinue:Boolean = false,
    var tab_key:String = "",
    var tab_type:String = "",
    var page_num:String? = "",
    var source:String? = "",
    var test_type_show:String? = "",
    var dispute_content:String? = "",
    var section_id:String? = "",
    var section_title:String? = "",
    var is_b_y:Boolean = false,
    var user_id:String = "",
    var title_vod_url:String = "",
    var title_vod_img_url:String = "",
    val media: MutableList<OnlineQuestionMedia> = mutableListOf(),
    val exam_source: String = "",
    var point_id: String?=null,
    var page_number: String?=null,
    var exam_title: String?=null,
    var sheet_id: String = "",
    var cate_title: String = "",
    val latex_data: MutableList<String>? = mutableListOf(),
    val question_img: MutableList<String>? = mutableListOf(),
    var is_chop:String = "",
    var base_chapter_parent_id:String? = null,
    var base_chapter_parent_title:String? = null,
    var base_chapter_id:String? = null,
    var base_chapter_title:String? = null,
    var remove_right_count:String? = "0",
    var sheet_type:String? = null,
    var correction_count:String? = null,
    var explain_count:String? = null,
    var restoren_count:String? = null,
    var answer_text:String? = "",
    var answer_img:String? = "",
) : BaseExpandNode() {

    /**
     * 这里并没有将OptionBean放到childNode的集合里。
     */
    private val childNodes: MutableList<BaseNode> = mutableListOf()
    // Returns the same list instance on every call, so nodes added through it stay attached to
    // this question.
    override fun getChildNode(): MutableList<BaseNode> = childNodes
    // Recomputed on every read and never cached.
    val removeRightCount: Int
        get() {
            // The string returned by the extension is parsed with String.toInt: "3" gives 3, the
            // default "0" gives 0, and non-integer text such as "2.5" throws
            // NumberFormatException.
            return remove_right_count.checkNullOrEmptyReturn0().toInt()
        }
}

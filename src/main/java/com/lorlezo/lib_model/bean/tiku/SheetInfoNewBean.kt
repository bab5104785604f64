/*
 * Carries one paper as mutable properties: the UnlockBean terms, the export fields inherited from
 * SheetExportBean, and its own exam, score, sharing and collection fields, plus a list of
 * chapters. Non-null properties start as empty strings. Java serialization writes this object and
 * its ChapterBean list. SheetExportBean is not Serializable, though, so it is rebuilt through its
 * no-argument constructor, and the export fields come back empty.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.app.UnlockBean
import java.io.Serializable

/** A paper (sheet) of the question bank, with its unlock terms and its chapters. */
class SheetInfoNewBean : SheetExportBean(), UnlockBean, Serializable {
    override var invite_url: String = ""
    override var unlock_type: String = ""
    override var down_time: String = ""
    override var wx_num: String = ""
    override var praise_title_a: String = ""
    override var praise_title_b: String = ""
    override var unlock_title: String = ""
    override var unlock_img: String = ""
    override var unlock_invite_num: String = ""
    override var invite_num: String = ""
    override var is_unlock: String = ""
    override var is_pay: String = ""
    override var unlock_top_img: String = ""
    override var unlock_share_url: String = ""
    override var unlock_head: String = ""
    override var service_id: String = ""
    override var tabKey: String = ""
    override var appType: String = ""
    override var appId: String = ""
    override var is_top: String = ""
    override var qtt_url: String? = null
    override var is_qtt: String? = null
    override var qtt_service_ids: String? = null
    override var qtt_text: String? = null
    override var tabType: String? = null
    override var unlock_mode: String? = null
    override var h5_share_url: String? = null
    override var service_prompt_title: String? = null
    override var double_unlock_type: String? = null
    override var double_chapter_id: String? = null
    var answer_json: String = ""
    var question_source_key: String? = ""
    var question_source_type: String? = ""
    var button_type: String = ""
    var cache_topic_num: String = ""
    var cache_total_score: String = ""
    var cache_user_num: String = ""
    var comment_count: String = ""
    var current_time: String = ""
    var date_end: String = ""
    var date_start: String = ""
    var desc: String = ""
    var exam_time: String = ""
    var exam_title: String = ""
    var exam_words: String = ""
    var explain: String = ""
    /**
     * The JVM getter and setter are renamed to sheetIdValue so they do not clash with the
     * hand-written getSheet_id() below, which has the same signature. Kotlin code uses sheet_id,
     * and Java code calls getSheet_id() or sheetIdValue().
     */
    @get:JvmName("sheetIdValue") @set:JvmName("sheetIdValue")
    var sheet_id: String = ""
    /**
     * Renamed for the same reason, so getSheet_type() stays free.
     */
    @get:JvmName("sheetTypeValue") @set:JvmName("sheetTypeValue")
    var sheet_type: String = ""

    /** Function forms some callers use. */
    fun getSheet_id() = sheet_id
    fun getSheet_type() = sheet_type
    var img_url: String = ""
    var into_exam_time: String = ""
    var is_answer: String = ""
    var is_coll: String = ""
    var is_exam: String = ""
    var is_level: String = ""
    var is_test_see: String = ""
    var myscore: String = ""
    var open_exam_time: String = ""
    var score: String = ""
    var set_coll: String = ""
    var set_unlock: String = ""
    var share_url: String = ""
    var sheet_style: String = ""
    var sheet_title: String = ""
    var style_type: String = ""
    var tab_key: String = ""
    var tab_type: String = ""
    /**
     * Starts as an empty ArrayList, which is Serializable, so a new paper serializes without a
     * null chapter list.
     */
    var chapter: MutableList<ChapterBean> = ArrayList()

    /** A chapter of the paper that can be bought on its own. */
    class ChapterBean : Serializable {
        var chapter_id: String = ""
        var title: String = ""
        var is_purchase: String = ""
    }
    var cate_id: String = ""
    var class_id: String = ""
    var score_explain: String = ""
    var share_smallcopy_url: String = ""
    var submit_time: String = ""
    var pop_prompt: String? = null
}

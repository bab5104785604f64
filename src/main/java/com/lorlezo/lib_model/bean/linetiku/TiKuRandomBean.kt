/*
 * Mutable holder whose properties all start with defaults (false, zero, null, empty strings or
 * empty lists), so an instance can be read before any field is assigned.
 */
package com.lorlezo.lib_model.bean.linetiku

class TiKuRandomBean {
    var pro_history_out: Boolean = false
    var pro_history_syn: Boolean = false
    var pro_show_dialog: Boolean = false
    var id= ""
    var question_tab: List<RandomQuestionTab> = arrayListOf()
    var history_tab_index: Int = 0
    var pro_history: RandomHBean? = null
    var rand_unlock_type: String = ""
    var service_id: String = ""
    var is_unlock: String = ""
    var min_year: String = ""
    var max_year: String = ""
    var is_rand_question: String = ""
    var is_rand_year: String = ""
    var book_chapter: MutableList<RandomChapter> = arrayListOf()
    /**
     * Unlike the other string fields this one is nullable, yet it still starts empty.
     */
    var rand_config: String? = ""
}

/*
 * Notes, assistant entries and handout for one video time range; both lists default to empty,
 * while both handout fields may be null.
 */
package com.lorlezo.lib_model.bean.course

class TutorialNotesBean {
    var id: String = ""
    var vod_star_time: String = ""
    var vod_end_time: String = ""
    var vod_id: String = ""
    var note_list: MutableList<CourseNotes> = mutableListOf()
    var assistant_list: MutableList<CourseAssistant> = mutableListOf()
    var handout_h5_url: String? = null
    var handout_txt : CourseHandout? =null
}

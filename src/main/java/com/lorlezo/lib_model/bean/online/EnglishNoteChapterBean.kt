package com.lorlezo.lib_model.bean.online

class EnglishNoteChapterBean {
    var title = ""
    var chapter_id = "" //ID
    var parent_id = "" //父级ID
    var sheet_id = "" //试卷ID
    /**
     * Kept as a string like the other fields, so parse it before comparing numerically.
     */
    var count = "" //题目数量
}

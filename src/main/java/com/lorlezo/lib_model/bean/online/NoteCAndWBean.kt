/*
 * Two lists, chapter and word, of EnglishNoteChapterBean, each starting empty.
 */
package com.lorlezo.lib_model.bean.online

class NoteCAndWBean {
    var chapter: List<EnglishNoteChapterBean> = ArrayList()
    var word: List<EnglishNoteChapterBean> = ArrayList()
}

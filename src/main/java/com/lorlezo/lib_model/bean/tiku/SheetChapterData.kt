/*
 * Wraps a mutable list of SheetChapter nodes, empty until filled.
 */
package com.lorlezo.lib_model.bean.tiku

class SheetChapterData {
    var chapter_list: MutableList<SheetChapter> = ArrayList()
}

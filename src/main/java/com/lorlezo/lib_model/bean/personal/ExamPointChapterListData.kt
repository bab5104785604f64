/*
 * Immutable record of one entry's id, ordering, layer and title strings, plus its list of Chapter
 * values.
 */
package com.lorlezo.lib_model.bean.personal

data class ExamPointChapterListData(val cate_num: String, val chapter_id: String,
                                    val chapter_list: List<Chapter>, val id: String, val layer: String,
                                    val sort: String, val title: String)

/*
 * Describes one question tab: its key, title and string flags, plus a mutable chapter list that
 * starts empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class RandomQuestionTab {
        var id = ""

        var key = ""
        var type = ""

        var rand_title = ""

        var is_rand_year = ""

        var catalogue_title = ""

        var is_rand_exam = ""

        var chapter_list: MutableList<RandomChapter> = arrayListOf()

        var is_show = ""
    }

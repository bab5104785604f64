/*
 * Holds chapterId and questionId strings, both empty until set.
 */
package com.lorlezo.lib_model.bean.online

class SmallCopyHistoryBean {
    var chapterId: String = ""
    var questionId: String = ""
}

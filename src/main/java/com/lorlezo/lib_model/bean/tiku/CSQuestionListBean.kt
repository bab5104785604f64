/*
 * Wraps a nullable list of question beans and a string count that starts empty.
 */
package com.lorlezo.lib_model.bean.tiku

class CSQuestionListBean {
    var list:List<CSQuestionBean>?=null
    var idea_count: String? =""
}

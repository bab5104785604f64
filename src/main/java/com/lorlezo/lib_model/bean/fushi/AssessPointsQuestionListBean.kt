/*
 * Wraps a mutable question list that starts empty, never null.
 */
package com.lorlezo.lib_model.bean.fushi

class AssessPointsQuestionListBean {
    var list:MutableList<AssessPointsQuestionBean> = mutableListOf()
}

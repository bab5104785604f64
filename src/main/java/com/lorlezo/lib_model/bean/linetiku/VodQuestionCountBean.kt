/*
 * Mutable tally of wrong and right counts for one vodId, both starting at zero.
 */
package com.lorlezo.lib_model.bean.linetiku

class VodQuestionCountBean {

    var wrongCount = 0
    var rightCount = 0
    var vodId = ""
}

package com.lorlezo.lib_model.bean.tiku

/** The question types a random paper can be limited to: the filter key and its values. */
class RandQuestionType {
    var key: String = ""
    var value: MutableList<String> = ArrayList()
}

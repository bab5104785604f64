/*
 * Sends the question ids of the given answers to removeWrongAnswer under a fixed tab key and
 * returns the resulting Observable.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.Observable
import io.reactivex.functions.Function

class TcRealAnswerRemoveStep private constructor()
    : Function<List<TCUserAnswerCacheBean>, Observable<Any>> {

    private lateinit var tabKey: String

    constructor(tabKey: String) : this() {
        this.tabKey = tabKey
    }

    override fun apply(list: List<TCUserAnswerCacheBean>): Observable<Any> {
        // Ids are joined in list order, so "7" and "9" become "7,9". An empty list yields an empty
        // string.
        val questionIds = list.joinToString(",") { it.question_id }
        return AllModelSingleton.getTiKuLineModel().removeWrongAnswer(
            tabKey,
            questionIds,
            ""
        )
    }
}

/*
 * Builds a deferred source that turns cached online answers into one comma-separated string of
 * question ids worth reporting. Filtering runs only when the returned source is subscribed, using
 * the threshold fixed at construction. If no answer qualifies, the source completes without
 * emitting.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkNotEmpty

import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function

/**
 * The lateinit fields are set only by the public secondary constructor.
 */
class SubmitAllAnswerFilterStep private constructor()
    : Function<List<OnlineUserAnswerCacheBean>, ObservableSource<String>> {
    private lateinit var appId: String
    private lateinit var questionTiType: String
    private lateinit var userId: String
    private lateinit var compositeDisposable: CompositeDisposable
    private var tempWrongRemoveCount: Int = 0

    constructor(
        tempWrongRemoveCount: Int, appId: String,
        questionTiType: String, userId: String,
        compositeDisposable: CompositeDisposable
    ) : this() {
        this.tempWrongRemoveCount = tempWrongRemoveCount
        this.appId = appId
        this.questionTiType = questionTiType
        this.userId = userId
        this.compositeDisposable = compositeDisposable
    }

    override fun apply(
        sList: List<OnlineUserAnswerCacheBean>
    ): ObservableSource<String> {
        return ObservableSource { o ->
            val list = sList.filter {
                // An answer qualifies when the user's answer equals a right answer that passes
                // checkNotEmpty, and its removeRightCount plus one reaches the threshold. For
                // example, with a threshold of 3, a count of 2 passes (3 >= 3) and a count of 1
                // fails.
                it.user_answer == it.right_answer
                        && it.right_answer.checkNotEmpty()
                        && it.removeRightCount + 1 >= tempWrongRemoveCount
            }
            // An empty result ends the stream without a value, so downstream steps see no id
            // string.
            if (list.isEmpty()) {
                o.onComplete()
            } else {
                // Ids are joined in list order, so questions "a" and "b" become "a,b".
                val questionIds = list.joinToString(",") { it.question_id }
                o.onNext(questionIds)
            }
        }
    }
}

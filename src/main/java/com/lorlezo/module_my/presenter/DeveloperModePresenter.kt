/*
 * Generates test answer data for the current app's chapter tab, or sends a reform request per
 * chapter, and reports progress through both a toast and the view. Both public entry points load
 * the app id, app type, user id and tab values into the shared fields and then fetch the chapter
 * tree. The helper methods below read those fields, so they only work after one of the entry
 * points has set them. makeRecord walks parents, then chapters, then questions, one step at a
 * time, and each next step starts from the callback of the previous one. clearUserAnswer starts
 * every chapter's request at once.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_my.contract.DeveloperModeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DeveloperModePresenter() : BasePresenter<DeveloperModeContract.View>(), DeveloperModeContract.Presenter {


    /**
     * These fields are assigned only at the start of makeRecord and clearUserAnswer;
     * reformQuestion, makeChapterRecursive and addAnswerRecursive read them and would throw
     * UninitializedPropertyAccessException if called first.
     */
    lateinit var appId: String
    lateinit var appType: String
    lateinit var userId: String
    lateinit var tabType: String
    lateinit var tabKey: String

    var mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()


    override fun refresh() {

    }

    override fun makeRecord() {
        // Fixed to the chapter tab; these two values are passed to every later request and to
        // TransUtils.
        tabKey = "chapter"
        tabType = ArouterParams.TabType.CHAPTER
        // A null app id or type becomes an empty string, so the guard below returns before any
        // request when checkEmpty reports any of the three values as empty.
        appId = TiKuOnLineHelper.getCurrentAppId() ?: ""
        appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
        userId = UserUtils.userID
        if (appId.checkEmpty() || appType.checkEmpty() || userId.checkEmpty()) {
            return
        }

        // The request runs on the io scheduler and the result comes back on the main thread, so
        // the callbacks can touch mView and show toasts.
        addDispose(mainModel.getHomeChapterList(
            userId,
            appId,
            appType,
            tabKey,
            "",
            "",
            "",
            "",
            "",
            ""
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The result is a list of parent chapters, each holding its own child chapter
                // list; the walk starts at the first parent.
                makeChapterParentRecursive(it, 0)
            }, {
                // When the chapter list fails, no walk starts and the end message never appears.
                ToastUtils.showShort("homeList出错")
                mView.showMessage("homeList出错")
            }))
    }

    override fun clearUserAnswer() {
        tabKey = "chapter"
        tabType = ArouterParams.TabType.CHAPTER
        appId = TiKuOnLineHelper.getCurrentAppId() ?: ""
        appType = TiKuOnLineHelper.getCurrentAppType() ?: ""
        userId = UserUtils.userID
        if (appId.checkEmpty() || appType.checkEmpty() || userId.checkEmpty()) {
            return
        }
        addDispose(mainModel.getHomeChapterList(
            userId,
            appId,
            appType,
            tabKey,
            "",
            "",
            "",
            "",
            "",
            ""
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Unlike makeRecord, every chapter's answer-card request starts inside these loops
                // without waiting for the others, so they finish in any order and no end message
                // is shown; a parent whose list is null is skipped.
                for (parentChapterBean in it) {
                    parentChapterBean.list?.forEach { chapterBean ->
                        var chapter_id = chapterBean.chapter_id ?: ""
                        addDispose(mainModel.getHomeAnswerCardData(
                            chapter_id,
                            tabKey,
                            tabType,
                            appId,
                            appType,
                            userId,
                            "",
                            "",
                            "",
                            "2",
                            ""
                        ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // A null question list becomes empty, and reformQuestion then
                                // returns without a request.
                                var questionList = it.list ?: arrayListOf()
                                reformQuestion(questionList)

                            }, {
                                // One failed chapter does not stop the other requests already
                                // started.
                                ToastUtils.showShort("获取答题卡出错 ${chapterBean.title}")
                                mView.showMessage("获取答题卡出错 ${chapterBean.title}")
                            }))
                    }
                }
            }, {
                ToastUtils.showShort("homeList出错")
                mView.showMessage("homeList出错")
            }))


    }


    /**
     * Joins the question ids with commas. For example, ids 11, 12 and 13 give "11,12,13", with no
     * trailing comma because the last id is appended alone.
     */
    fun reformQuestion(list: List<OnlineQuestionBean>) {
        if (list.isEmpty()) {
            return
        }
        val sb = StringBuffer()
        for (i in list.indices) {
            if (i == list.size - 1) {
                sb.append(list[i].question_id)
            } else {
                sb.append(list[i].question_id).append(",")
            }
        }
        // Both callbacks are empty, so success and failure of the reform request are silent.
        var disposable: Disposable = mainModel.reformQuestion(
            userId,
            appId,
            appType,
            "",
            tabKey,
            "",
            sb.toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {

            })
        addDispose(disposable)
    }

    /**
     * Parents are walked one at a time, each starting only after the previous parent's chapters
     * finish. The walk starts from index 0, and the
     * end message appears only once the index reaches list.size.
     */
    private fun makeChapterParentRecursive(list: List<OnLineChapterBean>, index: Int) {
        // Example with two parents: index 0 walks the first parent's chapters, its callback calls
        // index 1, and index 2 equals the size, so the end message shows.
        if (index < list.size) {
            makeChapterRecursive(
                list[index].list ?: arrayListOf(), 0
            ) {

                // The Boolean from the chapter walk is ignored, so the next parent always follows.
                makeChapterParentRecursive(list, index + 1)
            }
        } else {
            ToastUtils.showShort("处理结束")
            mView.showMessage("处理结束")
        }
    }

    /**
     * Processes one chapter per call and moves to the next chapter only after addAnswerRecursive
     * has finished every question of the current one. The error branch calls neither the next
     * chapter nor lis, so the walk stops there and the end message does not appear.
     */
    fun makeChapterRecursive(list: List<OnLineChapterBean>, index: Int, lis: (Boolean) -> Unit) {
        if (index < list.size) {
            val chapterBean = list[index]
            var chapter_id = chapterBean.chapter_id ?: ""
            addDispose(mainModel.getHomeAnswerCardData(
                chapter_id,
                tabKey,
                tabType,
                appId,
                appType,
                userId,
                "",
                "",
                "",
                "2",
                ""
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    var questionList = it.list ?: arrayListOf()
                    addAnswerRecursive(chapterBean, questionList, 0) {
                        makeChapterRecursive(list, index + 1, lis)
                    }
                }, {
                    ToastUtils.showShort("获取答题卡出错 ${chapterBean.title}")
                    mView.showMessage("获取答题卡出错 ${chapterBean.title}")
                }))

        } else {
            // Past the last chapter, lis tells the parent-level walk to continue.
            lis(true)
        }
    }

    /**
     * Converts each question, answers it, caches the answer and submits it, then moves on from the
     * submit callback. A question that converts to null, or whose option is empty, goes straight
     * to the next index without a cache write or a submit.
     */
    fun addAnswerRecursive(
        chapterBean: OnLineChapterBean,
        list: List<OnlineQuestionBean>,
        index: Int,
        lis: (Boolean) -> Unit
    ) {
        if (index < list.size) {
            val bean = TransUtils.onlineQuestionBeanToQuestionBean(
                appType,
                appId,
                userId,
                tabKey,
                tabType,
                list[index]
            )
            if (bean != null) {

                var option = bean.option
                if (option.isNotEmpty()) {
                    bean.user_answer = (if ((0..1).random() == 1) {// 随机作答：正确答案或 A
                        bean.answer
                    } else {
                        "A"
                    })
                    // is_right is "1" only when the chosen answer equals the correct one. If the
                    // correct answer is "A", both random branches count as right.
                    bean.is_right = (if (bean.answer == bean.user_answer) {
                        1
                    } else {
                        0
                    }).toString()
                    // insertOrReplace overwrites a row with the same key, so a second run replaces
                    // cached answers with that key and does not add to them.
                    val tiKuOnlineUserAnswerCacheBean =
                        TransUtils.questionBeanToOnlineCacheBean(bean)
                    if (tiKuOnlineUserAnswerCacheBean != null) {
                        val daoSession = SqLiteHelper.getTiKuOnlineDaoSession()
                        daoSession.onlineUserAnswerCacheBeanDao.insertOrReplace(
                            tiKuOnlineUserAnswerCacheBean
                        )
                    }

                    // Submits once per answered question, using the chapter's title, id and parent
                    // id; the next question waits for this callback.
                    addUserAnswer(
                        chapterBean.title,
                        appId,
                        appType,
                        userId,
                        tabKey,
                        tabType,
                        chapterBean.chapter_id,
                        chapterBean.parent_id,
                        "",
                        arrayListOf()
                    ) {
                        // The submit result is ignored here, so the next question runs whether or
                        // not the submit reported an update.
                        addAnswerRecursive(chapterBean, list, index + 1, lis)
                    }
                } else {
                    addAnswerRecursive(chapterBean, list, index + 1, lis)
                }
            } else {
                addAnswerRecursive(chapterBean, list, index + 1, lis)
            }
        } else {
            lis(true)
        }
    }

    private fun addUserAnswer(
        chapterTitle: String,
        appId: String,
        questionTiType: String,
        userId: String,
        tabKey: String,
        tabType: String,
        chapter_id: String,
        chapter_parent_id: String,
        sheet_type_id: String,
        removeQuestionIds: MutableList<String>,
        listener: (Boolean) -> Unit
    ) {
        // The view gets one message per submitted question, naming the chapter.
        mView.showMessage("提交答题记录 $chapterTitle ")
        // The questionTiType parameter carries the app type passed by addAnswerRecursive; the
        // parameters shadow the fields with the same names.
        SubmitAnswerHelper.submitUserAnswer(
            appId,
            questionTiType,
            userId,
            tabKey,
            tabType,
            chapter_id,
            chapter_parent_id,
            "",
            sheet_type_id
        ) { isUpdate, qs ->
            if (isUpdate) {
                // listener receives the isUpdate flag from SubmitAnswerHelper unchanged.
                listener(true)
            } else {
                listener(false)
            }

        }
    }
}

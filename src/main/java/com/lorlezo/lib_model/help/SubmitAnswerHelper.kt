/*
 * Uploads locally cached quiz answers to the question-bank service through
 * AllModelSingleton.getTiKuLineModel() and keeps the on-device answer tables in step with the
 * result. The submit methods read cached rows through greenDAO query builders and serialise them
 * with GsonStrategyUtils strategies. Where there are several endpoint calls, they combine them
 * with Observable.zip, and only after the combined call emits do they delete the rows or mark them
 * as sent through temp_answer. Several then pass the same rows to the change*DayAnswer methods,
 * which write a per-day answer log and add or clear per-day wrong-answer entries. Results reach
 * callers through listener lambdas and returned RxJava disposables.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.BuildConfig
import com.lorlezo.lib_model.bean.linetiku.BookAnswerBean
import com.lorlezo.lib_model.bean.tiku.AnswerByDayCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.RandomIdBean
import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.TCUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state of its own. Every method works only on its arguments, the greenDAO tables reached
 * through SqLiteHelper, and values read from UserUtils and TiKuOnLineHelper at the time of the
 * call.
 */
object SubmitAnswerHelper {
    /**
     * Records one test-center answer in the per-day tables, and only when
     * TiKuOnLineHelper.isBasicTiKuTab accepts tabType; otherwise nothing is written. Correctness
     * comes from the row's own is_right flag, and only the string "1" counts as right, so null,
     * "0" or "" all take the wrong branch. commitTCRealAnswer calls this for each uploaded row of
     * a "sheet_daily" tab, passing "sheet" as the tab key.
     */
    fun changeTCDayAnswer(
            appType: String,
            tabKey: String?,
            tabType: String?,
            q: TCUserAnswerCacheBean,
    ) {
        if (TiKuOnLineHelper.isBasicTiKuTab(tabType)) {
            val now = TimeUtils.getNowMills()
            // Both day_time and ctime come from the same now, so the stored day string always
            // matches the stored millisecond time.
            var dayTime = TimeUtils.millis2String(now, "yyyy-MM-dd")
            var dayAnswer = AnswerByDayCacheBean()
            dayAnswer.question_id = q.question_id
            dayAnswer.app_type = appType
            dayAnswer.tab_key = tabKey
            dayAnswer.big_user_id = UserUtils.getBigUserID()
            dayAnswer.user_answer = q.answer
            dayAnswer.ctime = now.toString()
            dayAnswer.day_time = dayTime
            // Every answer is logged here, right or wrong; the wrong-answer table is handled
            // separately below.
            SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
            // A right answer clears this user's wrong-by-day rows for the question in this app
            // type. The delete has no day_time or tab_key condition, so entries from earlier days
            // and other tabs go too. executeDeleteWithoutDetachingEntities runs the delete
            // directly in SQL, so entity objects greenDAO already holds in memory for those rows
            // are left as they were.
            if (q.is_right == "1") {
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                        WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                        WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
            // This is the exact opposite of the test above, so each call takes exactly one of the
            // two branches. A wrong answer writes a new wrong-by-day row stamped with today's
            // day_time.
            if (q.is_right != "1") {
                var dayAnswer = WrongAnswerByDayCacheBean()
                dayAnswer.question_id = q.question_id
                dayAnswer.app_type = appType
                dayAnswer.tab_key = tabKey
                dayAnswer.big_user_id = UserUtils.getBigUserID()
                dayAnswer.user_answer = q.answer
                dayAnswer.ctime = now.toString()
                dayAnswer.day_time = dayTime
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
            }
        }
    }

    /**
     * Does the same per-day bookkeeping as changeTCDayAnswer, but for an online-bank row. Here the
     * app type comes from question_ti_type, and correctness is judged by comparing user_answer
     * with right_answer instead of reading a flag. submitUserAnswer calls this for each uploaded
     * row before it reports success.
     */
    fun changeDayAnswer(
            tabKey: String?,
            tabType: String?,
            q: OnlineUserAnswerCacheBean,
    ) {
        if (TiKuOnLineHelper.isBasicTiKuTab(tabType)) {
            val now = TimeUtils.getNowMills()
            var dayTime = TimeUtils.millis2String(now, "yyyy-MM-dd")
            var dayAnswer = AnswerByDayCacheBean()
            dayAnswer.question_id = q.question_id
            dayAnswer.app_type = q.question_ti_type
            dayAnswer.tab_key = tabKey
            dayAnswer.big_user_id = UserUtils.getBigUserID()
            dayAnswer.user_answer = q.user_answer
            dayAnswer.ctime = now.toString()
            dayAnswer.day_time = dayTime
            SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
            // The clear needs a non-empty user answer as well as a match, while the insert below
            // needs only a mismatch. Tracing the cases: "B" against right_answer "B" clears; "A"
            // against "B" inserts; null against "B" inserts a wrong row holding a null answer; ""
            // against "" matches yet does neither.
            if (q.user_answer == q.right_answer && !q.user_answer.isNullOrEmpty()) {
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                        WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(q.question_ti_type),
                        WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
            if (q.user_answer != q.right_answer) {
                var dayAnswer = WrongAnswerByDayCacheBean()
                dayAnswer.question_id = q.question_id
                dayAnswer.app_type = q.question_ti_type
                dayAnswer.tab_key = tabKey
                dayAnswer.big_user_id = UserUtils.getBigUserID()
                dayAnswer.user_answer = q.user_answer
                dayAnswer.ctime = now.toString()
                dayAnswer.day_time = dayTime
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
            }
        }
    }

    /**
     * Works like changeTCDayAnswer for a BookAnswerBean: the same isBasicTiKuTab gate, the same
     * is_right == "1" test, and the same writes keyed by the given appType.
     */
    fun changeEADayAnswer(
            appType: String,
            tabKey: String?,
            tabType: String?,
            q: BookAnswerBean,
    ) {
        if (TiKuOnLineHelper.isBasicTiKuTab(tabType)) {
            val now = TimeUtils.getNowMills()
            var dayTime = TimeUtils.millis2String(now, "yyyy-MM-dd")
            var dayAnswer = AnswerByDayCacheBean()
            dayAnswer.question_id = q.question_id
            dayAnswer.app_type = appType
            dayAnswer.tab_key = tabKey
            dayAnswer.big_user_id = UserUtils.getBigUserID()
            dayAnswer.user_answer = q.answer
            dayAnswer.ctime = now.toString()
            dayAnswer.day_time = dayTime
            SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
            if (q.is_right == "1") {
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                        WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                        WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
            if (q.is_right != "1") {
                var dayAnswer = WrongAnswerByDayCacheBean()
                dayAnswer.question_id = q.question_id
                dayAnswer.app_type = appType
                dayAnswer.tab_key = tabKey
                dayAnswer.big_user_id = UserUtils.getBigUserID()
                dayAnswer.user_answer = q.answer
                dayAnswer.ctime = now.toString()
                dayAnswer.day_time = dayTime
                SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
            }
        }

    }

    /**
     * Does the per-day bookkeeping for a whole random-paper submission. Unlike the single-row
     * variants, it has no tab-type gate. Every row is written under the same appType and tabKey,
     * and all rows share one ctime and day_time because now is read once before the loop.
     * submitRandomUserAnswer calls this after a successful upload.
     */
    fun changeRDDayAnswer(
            appType: String?,
            tabKey: String?,
            randomType: String?,
            qList: List<RDUserAnswerCacheBean>,
    ) {
        val now = TimeUtils.getNowMills()
        var dayTime = TimeUtils.millis2String(now, "yyyy-MM-dd")
        // With randomType "2", every answered row is logged. With any other value, including null,
        // only answered rows flagged is_new_answer "1" are logged. For example, three answered
        // rows flagged "1", "0" and "1" give three day entries under type "2" and two otherwise.
        // Unanswered rows are never logged.
        qList.forEach { q ->
            if (randomType == "2") {
                if (q.answer.checkNotEmpty()) {
                    var dayAnswer = AnswerByDayCacheBean()
                    dayAnswer.question_id = q.question_id
                    dayAnswer.app_type = appType
                    dayAnswer.tab_key = tabKey
                    dayAnswer.big_user_id = UserUtils.getBigUserID()
                    dayAnswer.user_answer = q.answer
                    dayAnswer.ctime = now.toString()
                    dayAnswer.day_time = dayTime
                    SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
                    if (q.is_right == "1") {
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                                WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                                WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                    }
                    if (q.is_right != "1") {
                        var dayAnswer = WrongAnswerByDayCacheBean()
                        dayAnswer.question_id = q.question_id
                        dayAnswer.app_type = appType
                        dayAnswer.tab_key = tabKey
                        dayAnswer.big_user_id = UserUtils.getBigUserID()
                        dayAnswer.user_answer = q.answer
                        dayAnswer.ctime = now.toString()
                        dayAnswer.day_time = dayTime
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
                    }
                }
            } else {
                if (q.answer.checkNotEmpty() && q.is_new_answer == "1") {
                    var dayAnswer = AnswerByDayCacheBean()
                    dayAnswer.question_id = q.question_id
                    dayAnswer.app_type = appType
                    dayAnswer.tab_key = tabKey
                    dayAnswer.big_user_id = UserUtils.getBigUserID()
                    dayAnswer.user_answer = q.answer
                    dayAnswer.ctime = now.toString()
                    dayAnswer.day_time = dayTime
                    SqLiteHelper.getAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
                    if (q.is_right == "1") {
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                                WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(appType),
                                WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                WrongAnswerByDayCacheBeanDao.Properties.Question_id.eq(q.question_id)
                        ).buildDelete().executeDeleteWithoutDetachingEntities()
                    }
                    if (q.is_right != "1") {
                        var dayAnswer = WrongAnswerByDayCacheBean()
                        dayAnswer.question_id = q.question_id
                        dayAnswer.app_type = appType
                        dayAnswer.tab_key = tabKey
                        dayAnswer.big_user_id = UserUtils.getBigUserID()
                        dayAnswer.user_answer = q.answer
                        dayAnswer.ctime = now.toString()
                        dayAnswer.day_time = dayTime
                        SqLiteHelper.getWrongAnswerByDayCacheBeanDao().insertOrReplaceInTx(dayAnswer)
                    }
                }
            }
        }
    }

    /**
     * 提交整份试卷(所有模块的试卷)的用户答题信息
     */
    fun submitAllUserAnswer(): CompositeDisposable {
        // Each upload subscription kept by this method is added here, and the set is returned, so
        // the caller owns it. Disposing the set stops the chains it holds, and the cache deletes
        // chained after them then do not run.
        val disposable = CompositeDisposable()
        val removeCount = TiKuOnLineHelper.getWrongRemoveCount()    //自动移除次数
        val appId = TiKuOnLineHelper.getCurrentAppId().detailAppId()//题库appid
        val appType = TiKuOnLineHelper.getCurrentAppType()          //题库类型
        val userId = UserUtils.getUserIDByAppId(appId)              //用户id
        // Nothing is read or sent unless isOnlyLogin holds and checkEmpty is false for appId,
        // appType and userId; otherwise an empty set is returned.
        if (UserUtils.isOnlyLogin() && !appId.checkEmpty() && !appType.checkEmpty() && !userId.checkEmpty()) {
            // The query excludes tab "sheet_test_center" here and in the book pass below, so those
            // rows are sent only by submitTestCenterUserAnswer. Rows with a non-blank temp_answer
            // are filtered out after the query, since that field marks a row as already uploaded.
            val answerDao = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao
            //不属于书籍的答题记录
            val questionAnswers = answerDao.queryBuilder()
                .where(
                    OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userId),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.notEq("sheet_test_center"),
                    OnlineUserAnswerCacheBeanDao.Properties.Book_id.isNull
                ).list().filter { it.temp_answer.isNullOrBlank() }
            if (!questionAnswers.isNullOrEmpty()) {
                // Groups rows by tab_key. mutableMapOf is a LinkedHashMap, so groups are visited
                // in the order their tabs first appear. A null tab_key forms its own group and is
                // later sent with "" as the key.
                val tabKeyMap = mutableMapOf<String?, MutableList<OnlineUserAnswerCacheBean>>()

                questionAnswers.forEach { bean ->
                    val list = tabKeyMap.getOrPut(bean.tab_key) { mutableListOf() }
                    list.add(bean)
                }

                // Groups whose tab key is "sheet" or "man_machine" are skipped and their rows stay
                // cached, because rows are deleted only after their own group uploads.
                tabKeyMap.forEach { (tabKey, list) ->
                    if (list.isNotEmpty() && tabKey != "sheet" && tabKey != "man_machine") {
                        // chapterId and chapterParentId end up with the values set by the last row
                        // in the group, and they go out with the wrong list only for tab type "2".
                        // In the fallback branch only chapterId changes. For rows (chapter "5",
                        // parent "2") and then (chapter "0", parent "3"), the second row gets
                        // chapter_id "3" and the pair ends as "3" and "2".
                        var chapterId = ""
                        var chapterParentId = ""
                        list.forEach {
                            // A chapter_id of null, "0" or "" is replaced by the parent chapter
                            // when one exists. The change is made on the entity object in memory,
                            // so it reaches the server through the JSON payloads built below.
                            if ((it.chapter_id == null || it.chapter_id == "0" || it.chapter_id == "") && it.chapter_parent_id.checkNotEmpty()) {
                                it.chapter_id = it.chapter_parent_id
                                chapterId = it.chapter_parent_id
                            } else {
                                chapterId = it.chapter_id ?: ""
                                chapterParentId = it.chapter_parent_id ?: ""
                            }
                        }
                        // A row is wrong whenever user_answer differs from right_answer, so an
                        // unanswered row with a set right answer also counts as wrong.
                        val wrongList = list.filter {
                            it.user_answer != it.right_answer
                        }
                        // A removeCount of 0 turns automatic removal off. This chain is subscribed
                        // on its own and is not added to the returned set, so disposing that set
                        // does not stop it.
                        if (removeCount != 0) {
                            //自动移除正确答案
                            Observable.just(list)
                                .flatMap {
                                    // A row qualifies once this correct answer brings its streak
                                    // up to removeCount. With removeCount 3, a row at
                                    // removeRightCount 2 gives 2 + 1 >= 3 and is listed, while one
                                    // at 1 is not. Ids are joined with commas, and an empty string
                                    // makes the next step finish without any call.
                                    val ids = it.filter { bean ->
                                        bean.user_answer == bean.right_answer && !bean.right_answer.isNullOrEmpty() && bean.removeRightCount + 1 >= removeCount
                                    }.joinToString(",") { bean -> bean.question_id }
                                    return@flatMap Observable.just(ids)
                                }.flatMap { ids ->
                                    if (ids.isNotEmpty()) {
                                        return@flatMap AllModelSingleton.getTiKuLineModel().removeWrongAnswer(tabKey ?: "", ids, "")
                                    }
                                    return@flatMap Observable.empty<Any>()
                                }.subscribeOn(Schedulers.io())
                                .subscribe()
                        }

                        var userAnswerSaveType = ""
                        var userWrongSaveType = ""
                        // The first row's tab_type picks the strategies for the whole group. When
                        // it is empty, the tab key picks instead, with "daily_question" handled
                        // like type "3" and "test_center" like type "2".
                        var tabType = list[0]?.tab_type
                        if (tabType.checkNotEmpty()) {
                            when (tabType) {
                                "3" -> {
                                    // For daily groups, both payloads are built from the whole
                                    // group rather than the wrong subset, each with its own
                                    // strategy.
                                    userAnswerSaveType = list.toJsonWithStrategy(GsonStrategyUtils.dailyUserAnswerExclude)
                                    userWrongSaveType = list.toJsonWithStrategy(GsonStrategyUtils.userDailyCenterWrongExclude)
                                }
                                "2" -> {
                                    userAnswerSaveType = list.toJsonWithStrategy(GsonStrategyUtils.testUserAnswerExclude)
                                    // Test-center groups, like the default case below, send only
                                    // the wrong subset as the wrong payload.
                                    userWrongSaveType = wrongList.toJsonWithStrategy(GsonStrategyUtils.userTestCenterWrongExclude)
                                }
                                else -> {
                                    //用户答案
                                    userAnswerSaveType = list.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude)
                                    //错题
                                    userWrongSaveType = wrongList.toJsonWithStrategy(GsonStrategyUtils.userWrongExclude)
                                }
                            }
                        } else {
                            when (tabKey) {
                                "daily_question" -> {
                                    userAnswerSaveType = list.toJsonWithStrategy(GsonStrategyUtils.dailyUserAnswerExclude)
                                    userWrongSaveType = list.toJsonWithStrategy(GsonStrategyUtils.userDailyCenterWrongExclude)
                                }
                                "test_center" -> {
                                    userAnswerSaveType = list.toJsonWithStrategy(GsonStrategyUtils.testUserAnswerExclude)
                                    userWrongSaveType = wrongList.toJsonWithStrategy(GsonStrategyUtils.userTestCenterWrongExclude)
                                }
                                else -> {
                                    userAnswerSaveType = list.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude)
                                    userWrongSaveType = wrongList.toJsonWithStrategy(GsonStrategyUtils.userWrongExclude)
                                }
                            }
                        }
                        //传递用户提交的所有答案到服务器
                        var submitUserAnswerObservable = AllModelSingleton.getTiKuLineModel().addUserAnswer(
                            appId, appType!!, userId, tabKey ?: "", userAnswerSaveType
                        ).subscribeOn(Schedulers.io())

                        // The chapter pair from the loop above is sent only when tabType is "2". A
                        // group treated as test center because of its tab key still sends empty
                        // strings.
                        var submitUserWrongObservable =
                            AllModelSingleton.getTiKuLineModel().addUserWrong(
                                appId, appType, userId, if (tabType == "2") chapterId else "",
                                if (tabType == "2") chapterParentId else "", tabKey ?: "",
                                userWrongSaveType
                            ).subscribeOn(Schedulers.io())

                        // zip pairs the first emission of each call. The combined stream therefore
                        // emits only when both calls succeed, and an error from either one ends
                        // it. The answer response is passed on and the wrong response is dropped.
                        val zipper = Observable.zip(
                            submitUserAnswerObservable,
                            submitUserWrongObservable,
                            BiFunction<Any, Any, Any> { answer, _ -> answer }
                        )
                        // The group's rows are deleted from the cache only after both uploads
                        // emit. On failure they remain cached, and the next call queries and sends
                        // them again.
                        disposable.add(zipper.doOnNext {
                                SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.deleteInTx(list)
                            }.subscribeOn(Schedulers.io())
                            .subscribe { })
                    }
                }
            }
            // This second pass takes rows tied to a book, meaning book_id is non-null and not "0".
            // The same app, type, user, tab and temp_answer filters apply, and rows are grouped by
            // book_id instead of tab_key.
            val questionAnswers2 = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder()
                .where(
                    OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userId),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.notEq("sheet_test_center"),
                    OnlineUserAnswerCacheBeanDao.Properties.Book_id.isNotNull,
                    OnlineUserAnswerCacheBeanDao.Properties.Book_id.notEq("0")
                ).list().filter { it.temp_answer.isNullOrBlank() }
            if (!questionAnswers2.isNullOrEmpty()) {
                val bookMap = mutableMapOf<String?, MutableList<OnlineUserAnswerCacheBean>>()
                questionAnswers2.forEach { bean ->
                    val list = bookMap.getOrPut(bean.book_id) { mutableListOf() }
                    list.add(bean)
                }
                bookMap.forEach { (bookId, list) ->
                    if (list.isNotEmpty()) {
                        // The chapter fallback is applied to every book group, including groups
                        // the check below then skips.
                        list.forEach {
                            if ((it.chapter_id == null || it.chapter_id == "0" || it.chapter_id == "") && it.chapter_parent_id.checkNotEmpty()) {
                                it.chapter_id = it.chapter_parent_id
                            }
                        }
                        // Here the book id itself is compared with "sheet" and "man_machine";
                        // matching groups are not sent and stay cached.
                        if (bookId != "sheet" && bookId != "man_machine") {
                            val wrongList = list.filter {
                                it.user_answer != it.right_answer
                            }
                            // Book groups always use the default strategies, whatever their tab
                            // type or tab key, and send an empty chapter pair.
                            val userAnswerSaveType = list.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude)
                            val userWrongSaveType = wrongList.toJsonWithStrategy(GsonStrategyUtils.userWrongExclude)
                            // Uses the same streak rule as the first pass; with removeCount 3,
                            // removeRightCount must be at least 2. Unlike the first pass, the ids
                            // are built directly from the list and the call is kept in the
                            // returned set. bookId is passed both as the key and as the book
                            // argument.
                            if (removeCount != 0) {
                                //自动移除已连续答对的错题
                                val removeList = list.filter {
                                    it.user_answer == it.right_answer && it.right_answer.checkNotEmpty() && it.removeRightCount + 1 >= removeCount
                                }
                                if (removeList.isNotEmpty()) {
                                    val idsStr = removeList.joinToString(",") { it.question_id }
                                    disposable.add(
                                        AllModelSingleton.getTiKuLineModel().removeWrongAnswer(bookId ?: "", idsStr, bookId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe()
                                    )
                                }
                            }
                            //答案
                            var submitUserAnswerObservable =
                                AllModelSingleton.getTiKuLineModel().addUserAnswer(
                                    appId, appType!!, userId, bookId ?: "", userAnswerSaveType,
                                    bookId
                                ).subscribeOn(Schedulers.io())
                            //错题
                            var submitUserWrongObservable =
                                AllModelSingleton.getTiKuLineModel().addUserWrong(
                                    appId, appType, userId, "", "", bookId ?: "",
                                    userWrongSaveType,
                                    bookId
                                ).subscribeOn(Schedulers.io())
                            // As in the first pass, the answer and wrong uploads must both emit
                            // before the group is deleted from the cache.
                            val zipper = Observable.zip(
                                submitUserAnswerObservable,
                                submitUserWrongObservable,
                                BiFunction<Any, Any, Any> { answer, _ -> answer })
                            // A failure leaves the rows cached, and its message is shown as a
                            // toast only in debug builds.
                            disposable.add(
                                zipper.doOnNext {
                                    SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.deleteInTx(list)
                                }.subscribeOn(Schedulers.io())
                                    .subscribe({
                                    }, {
                                        if (BuildConfig.DEBUG) {
                                            ToastUtils.showShort(it.message)
                                        }
                                    })
                            )
                        }
                    }
                }
            }
            if (UserUtils.isOnlyLogin()) {
                disposable.add(
                    Observable.create<String> {
                        it.onNext(TiKuOnLineHelper.getCurrentAppType() ?: "")
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, {
                        })
                )
            }
        }
        return disposable
    }

    /**
     * Uploads the cached test-center rows of one sheet and reports the outcome through listener. A
     * missing appType, userId or sheetId reports failure with a null list, and an empty cache
     * reports success with a null list; both cases return null. Otherwise the returned disposable
     * covers the main upload, and listener receives the rows on the main thread when it ends.
     */
    fun commitTCRealAnswer(
            sheetId: String?,
            chapterId: String?,
            userId: String?,
            appId: String?,
            appType: String?,
            tab_key: String?,
            tab_type: String?,
            listener: (success: Boolean, answers: List<TCUserAnswerCacheBean>?) -> Unit
    ): Disposable? {
        if (appType.isNullOrEmpty() || userId.isNullOrEmpty() || sheetId.isNullOrEmpty()) {
            ToastUtils.showShort("参数错误")
            listener(false, null)
            return null
        }
        val answers = SqLiteHelper.getTCAnswerCacheBeanDao().queryBuilder().where(
                TCUserAnswerCacheBeanDao.Properties.Sheet_id.eq(sheetId),
                TCUserAnswerCacheBeanDao.Properties.App_type.eq(appType),
                TCUserAnswerCacheBeanDao.Properties.User_id.eq(userId)
        ).list()
        // Wrong-answer removal runs first and on its own; it is tied neither to the returned
        // disposable nor to the main upload's result. A row qualifies when it is right, its answer
        // differs from the temp_answer last sent, and it is either new or has never been sent. For
        // example, is_right "1", answer "C" and temp_answer null qualifies, while the same row
        // with temp_answer "C" does not.
        Observable.just(answers)
                .flatMap {
                    val ids = it.filter { bean ->
                        bean.is_right == "1" && bean.answer != bean.temp_answer && (bean.is_new_answer == "1" || bean.temp_answer.isNullOrEmpty())
                    }.joinToString(",") { bean -> bean.question_id }
                    return@flatMap Observable.just(ids)
                }.flatMap { ids ->
                    if (ids.isNotEmpty()) {
                        return@flatMap AllModelSingleton.getTiKuLineModel().removeWrongAnswer(tab_key ?: "", ids, "")
                    }
                    return@flatMap Observable.empty<Any>()
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    if (BuildConfig.DEBUG) {
                        ToastUtils.showShort(it.message)
                    }
                })

        if (!answers.isNullOrEmpty()) {
            // Builds one answer-card entry per distinct non-empty point_id, using the point id as
            // question_id and the fixed answer and is_right values shown. questionIds remembers
            // the ids already added, so rows with point ids p1, p1 and p2 give two entries.
            val questionIds = mutableSetOf<String?>()
            var allQuestionAnswers: MutableList<OnlineUserAnswerCacheBean> = mutableListOf()        //答题卡传显示方式
            answers.forEach { bean ->
                if (bean.point_id.checkNotEmpty() && !questionIds.contains(bean.point_id)) {
                    val questionAnswer = OnlineUserAnswerCacheBean()
                    questionAnswer.chapter_id = chapterId
                    questionAnswer.answer = "A"
                    questionAnswer.is_right = "0"
                    questionAnswer.question_id = bean.point_id
                    questionAnswer.user_id = bean.user_id
                    allQuestionAnswers.add(questionAnswer)
                    questionIds.add(bean.point_id)
                }
            }
            // The card entries go to addSheetUserAnswer with the fixed value "80". The raw rows go
            // separately to submitTCRealAnswer, and both calls are subscribed on the io scheduler.
            val submitSheetAnswerObservable =
                    AllModelSingleton.getTiKuLineModel().addSheetUserAnswer(
                            appId!!, appType, userId, sheetId, "80", allQuestionAnswers.toJsonWithStrategy(GsonStrategyUtils.userTCAnswerExclude)
                    ).subscribeOn(Schedulers.io())
            val submitSheetUserAnswerObservable = AllModelSingleton.getTiKuLineModel().submitTCRealAnswer(
                    sheetId, userId, answers.toJsonWithStrategy(GsonStrategyUtils.tCRealAnswerExclude), appId, appType
            ).subscribeOn(Schedulers.io())
            // zip keeps the first response, and success needs both calls to emit. Only then are
            // the sheet's rows deleted and, for tab "sheet_daily", each row logged per day through
            // changeTCDayAnswer under tab key "sheet". An error leaves the rows cached and reports
            // false with the rows.
            return Observable.zip(submitSheetAnswerObservable, submitSheetUserAnswerObservable,
                    BiFunction<Any, Any, Any> { answer, _ -> answer })
                    .doOnNext {
                        SqLiteHelper.getTCAnswerCacheBeanDao().deleteInTx(answers)
                        answers.forEach { bean ->
                            if (tab_key == "sheet_daily") {
                                changeTCDayAnswer(appType, "sheet", tab_type, bean)
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        listener(true, answers)
                    }, {
                        if (BuildConfig.DEBUG) {
                            ToastUtils.showShort(it.message)
                        }
                        listener(false, answers)
                    })
        }
        // Reached only when the sheet has no cached rows, because the branch above always returns.
        listener(true, null)
        return null
    }


    /**
     * Sends every cached row of tab "sheet_test_center" for the app, type and user as one sheet
     * answer. All five id arguments must be non-empty, although only appId, questionTiType and
     * userId filter the query. sheet_id must also be non-null once rows exist. Rows are never
     * deleted here; success only marks them as sent.
     */
    fun submitTestCenterUserAnswer(
            appId: String?,
            questionTiType: String?,
            userId: String?,
            tab_key: String?,
            tab_type: String?,
            sheet_id: String?,
            sheet_type_id: String?,
            listener: (success: Boolean) -> Unit
    ): Disposable? {
        if (appId.isNullOrEmpty() || questionTiType.isNullOrEmpty() || userId.isNullOrEmpty() || tab_key.isNullOrEmpty() || tab_type.isNullOrEmpty()) {
            ToastUtils.showShort("参数错误")
            listener(false)
            return null
        }
        // Unlike the other queries, this one keeps rows whose temp_answer is already set, so a row
        // sent before is sent again with the rest of the sheet.
        val answers = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder().where(
                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(questionTiType),
                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userId),
                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet_test_center")
        ).list()
        if (!answers.isNullOrEmpty()) {
            answers.forEach { bean ->
                if ((bean.chapter_id == null || bean.chapter_id == "0" || bean.chapter_id == "") && bean.chapter_parent_id.checkNotEmpty()) {
                    bean.chapter_id = bean.chapter_parent_id
                }

                // A null or empty is_right is sent as "0".
                if (bean.is_right.isNullOrEmpty()) {
                    bean.is_right = "0"
                }
            }

            val submitSheetAnswerObservable = AllModelSingleton.getTiKuLineModel().addSheetUserAnswer(
                    appId, questionTiType, userId, sheet_id!!,
                    sheet_type_id ?: "", answers.toJsonWithStrategy(GsonStrategyUtils.userTCAnswerExclude)
            )
            // On success, rows with no temp_answer get a copy of their answer, and the whole list
            // is saved back with insertOrReplaceInTx before the switch to the main thread. A
            // failure reports false and leaves the rows unchanged.
            return submitSheetAnswerObservable.doOnNext {
                        answers.forEach {
                            if (it.temp_answer.isNullOrBlank()) {
                                it.temp_answer = it.answer
                            }
                        }
                        SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.insertOrReplaceInTx(answers)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        listener(true)
                    }, {
                        listener(false)
                        if (BuildConfig.DEBUG) {
                            ToastUtils.showShort(it.message)
                        }
                    })
        }
        // Reached only when no rows are cached, so success is reported with nothing sent.
        listener(true)
        return null
    }

    /**
     * 提交用户答案
     */
    fun submitUserAnswer(
            appId: String?,
            questionTiType: String?,
            userId: String?,
            tab_key: String?,
            tab_type: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            sheet_id: String?,
            sheet_type_id: String?,
            book_id: String? = null,
            listener: (success: Boolean, answers: List<OnlineUserAnswerCacheBean>) -> Unit
    ): Disposable? {
        // Submits the cached answers for one tab that are not yet uploaded (an uploaded row keeps
        // its answer in temp_answer). All five ids are required; a missing one reports
        // failure with an empty list.
        if (appId.isNullOrEmpty() || questionTiType.isNullOrEmpty() || userId.isNullOrEmpty() || tab_key.isNullOrEmpty() || tab_type.isNullOrEmpty()) {
            ToastUtils.showShort("参数错误")
            listener(false, mutableListOf())
            return null
        }
        val tabKey = tab_key
        val answers = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder().where(
                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(questionTiType),
                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(userId),
                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(tab_key)
        ).list().filter { it.temp_answer.isNullOrBlank() }
        if (!answers.isNullOrEmpty()) {
            // When no row is wrong, no wrong upload is built, and success then rests on the answer
            // call alone.
            val wrongAnswers = answers.filter {
                it.user_answer != it.right_answer
            }
            answers.forEach { bean ->
                if ((bean.chapter_id == null || bean.chapter_id == "0" || bean.chapter_id == "") && bean.chapter_parent_id.checkNotEmpty()) {
                    bean.chapter_id = bean.chapter_parent_id
                }
            }
            var submitSheetAnswerObservable: Observable<out Any>? = null
            var submitUserAnswerObservable: Observable<out Any>? = null
            var submitUserWrongObservable: Observable<out Any>? = null
            // Tab type "100" uses the sheet endpoints, where sheet_id must be non-null, and sends
            // the wrong subset only when it is non-empty. Every other type uses the per-tab
            // endpoints and passes book_id through.
            if (tab_type == "100") {
                submitSheetAnswerObservable = AllModelSingleton.getTiKuLineModel().addSheetUserAnswer(
                        appId, questionTiType, userId, sheet_id!!,
                        sheet_type_id ?: "",
                        answers.toJsonWithStrategy(GsonStrategyUtils.userSheetAnswerExclude)
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                if (wrongAnswers.isNotEmpty()) {
                    submitUserWrongObservable =
                            AllModelSingleton.getTiKuLineModel().addSheetUserWrong(
                                    appId, questionTiType, userId, sheet_id,
                                    sheet_type_id ?: "",
                                    wrongAnswers.toJsonWithStrategy(GsonStrategyUtils.userSheetWrongExclude)
                            ).subscribeOn(Schedulers.io())
                }
            } else {
                //传递用户提交的所有答案到服务器
                val userAnswerSave: String
                val userWrongSave: String
                // Type "2" is treated as test center, type "3" as daily, and anything else as the
                // default. Unlike submitAllUserAnswer, the daily wrong payload here is built from
                // the wrong subset only.
                when (tab_type) {
                    "2" -> {
                        userAnswerSave = answers.toJsonWithStrategy(GsonStrategyUtils.testUserAnswerExclude)
                        userWrongSave = wrongAnswers.toJsonWithStrategy(GsonStrategyUtils.userTestCenterWrongExclude)
                    }
                    "3" -> {
                        userAnswerSave = answers.toJsonWithStrategy(GsonStrategyUtils.dailyUserAnswerExclude)
                        userWrongSave = wrongAnswers.toJsonWithStrategy(GsonStrategyUtils.userDailyCenterWrongExclude)
                    }
                    else -> {
                        userAnswerSave = answers.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude)
                        userWrongSave = wrongAnswers.toJsonWithStrategy(GsonStrategyUtils.userWrongExclude)
                    }
                }
                submitUserAnswerObservable =
                        AllModelSingleton.getTiKuLineModel().addUserAnswer(
                                appId, questionTiType, userId, tabKey,
                                userAnswerSave, book_id
                        ).subscribeOn(Schedulers.io())
                if (wrongAnswers.isNotEmpty()) {
                    // Each chapter argument is sent only for tab type "2" and only when it is
                    // non-null; otherwise an empty string goes out.
                    submitUserWrongObservable =
                            AllModelSingleton.getTiKuLineModel().addUserWrong(
                                    appId, questionTiType, userId, if (tab_type == "2" && chapter_id != null) chapter_id else "",
                                    if (tab_type == "2" && chapter_parent_id != null) chapter_parent_id else "", tabKey,
                                    userWrongSave, book_id
                            ).subscribeOn(Schedulers.io())
                }
            }

            // The sheet call takes the answer slot, so the zip and the completion code below serve
            // both branches. In the "100" branch, submitUserAnswerObservable is still null at this
            // point.
            if (submitSheetAnswerObservable != null) {
                submitUserAnswerObservable = submitSheetAnswerObservable
            }
            // With a wrong upload present, success waits for both calls. For example, three rows
            // that are all right produce no wrong call, so the single answer upload decides.
            if (submitUserAnswerObservable != null && submitUserWrongObservable != null) {
                submitUserAnswerObservable = Observable.zip(
                        submitUserAnswerObservable,
                        submitUserWrongObservable,
                        BiFunction<Any, Any, Any> { answer, _ -> answer })
            }
            // Day logs are written through changeDayAnswer for each uploaded row before the result
            // moves to the main thread. That method itself skips rows whose tab type is not a
            // basic tab.
            return submitUserAnswerObservable?.doOnNext {
                        answers.forEach { bean ->
                            changeDayAnswer(tab_key, tab_type, bean)
                        }
                    }
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ response ->
                        listener(true, answers)
                        // listener runs before the rows are marked, so a query made inside it
                        // still sees them as unsent. Marking copies answer into temp_answer where
                        // that field is blank and saves the rows back, and the temp_answer filter
                        // then skips them on the next call.
                        answers.forEach {
                            if (it.temp_answer.isNullOrBlank()) {
                                it.temp_answer = it.answer
                            }
                        }
                        SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.insertOrReplaceInTx(answers)
                    }, {
                        // On failure the rows keep a blank temp_answer, so the next call for this
                        // tab picks them up again.
                        listener(false, answers)
                        if (BuildConfig.DEBUG) {
                            ToastUtils.showShort(it.message)
                        }
                    })
        }
        // Reached only when nothing unsent is cached for the tab, so success is reported with the
        // empty list.
        listener(true, answers)
        return null
    }

    /**
     * 提交随机组卷离线保存的用户答案
     */
    fun submitRandomUserAnswer(
            do_time: Long,
            answer_type: String = "1",
            listener: (success: Boolean, randomId: String?, noUpdate: Boolean) -> Unit
    ): Disposable? {
        if (!UserUtils.isOnlyLogin()) {
            listener(false, "", false)
        } else {
            // Ordering by Id means the session fields below are read from the earliest saved row
            // alone.
            val answers = SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder().where(
                    RDUserAnswerCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                    RDUserAnswerCacheBeanDao.Properties.Do_time.eq(do_time)
            ).orderAsc(RDUserAnswerCacheBeanDao.Properties.Id).list()
            if (!answers.isNullOrEmpty()) {
                val tabKey = answers[0].tab_key
                val bookID = answers[0].book_id
                val appID: String = answers[0].app_id
                val appType: String = answers[0].app_type
                val randomTitle = answers[0].random_title
                val randomType = answers[0].random_type
                val randomID = answers[0].random_id
                val sheetRandomType = answers[0].sheet_random_type
                val right = mutableListOf<RDUserAnswerCacheBean>()
                val wrong = mutableListOf<RDUserAnswerCacheBean>()
                val notDo = mutableListOf<RDUserAnswerCacheBean>()
                val doList = mutableListOf<RDUserAnswerCacheBean>()
                // Each row lands in exactly one of right, wrong and notDo. For example, 10 rows
                // with 6 right, 3 wrong and 1 blank give 6, 3, 1. doList holds the answered rows
                // that are new since the last upload (is_new_answer), so an answer is sent once.
                answers.forEach {
                    if (it.is_right == "1" && it.answer.checkNotEmpty()) {
                        right.add(it)
                    } else if (it.is_right != "1" && it.answer.checkNotEmpty()) {
                        wrong.add(it)
                    } else {
                        notDo.add(it)
                    }
                    if (it.answer.checkNotEmpty() && it.is_new_answer == "1") {
                        doList.add(it)
                    }
                }
                // The record call always runs and carries every row plus the right, wrong and
                // not-done counts as strings. An empty bucket gives "0", the same value
                // size.toString() would give.
                var submitRandomUserAnswer: Observable<out Any>
                submitRandomUserAnswer =
                        AllModelSingleton.getTiKuLineModel().addRandomRecord(
                                randomID, bookID,
                                tabKey, randomTitle, answer_type, randomType,
                                (if (right.isEmpty()) "0" else right.size.toString()),
                                (if (wrong.isEmpty()) "0" else wrong.size.toString()),
                                (if (notDo.isEmpty()) "0" else notDo.size.toString()), sheetRandomType,
                                answers.toJsonWithStrategy(GsonStrategyUtils.randUserAnswerExclude), appID,
                                appType
                        ).subscribeOn(Schedulers.io())
                var submitUserWrong: Observable<out Any>? = null
                var submitUserAnswer: Observable<out Any>? = null

                // sheetRandomType "1" skips the extra answer, wrong and removal calls, so only the
                // record is sent.
                if (sheetRandomType != "1") {
                    if (doList.isNotEmpty()) {
                        submitUserAnswer = AllModelSingleton.getTiKuLineModel().addRandomAnswer(
                                        bookID, tabKey, randomTitle,
                                        answer_type, randomType,
                                        doList.toJsonWithStrategy(GsonStrategyUtils.randUserAnswerExclude), appID, appType
                                ).subscribeOn(Schedulers.io())
                    }
                    // Only wrong rows that are new since the last upload go to the wrong endpoint;
                    // with wrong rows flagged new, old and new, two rows are sent.
                    val newWrong = wrong.filter { it.is_new_answer == "1" }
                    if (newWrong.isNotEmpty()) {
                        submitUserWrong =
                                AllModelSingleton.getTiKuLineModel().addRandomWrongAnswer(
                                        bookID, tabKey, randomTitle,
                                        answer_type, randomType,
                                        newWrong.toJsonWithStrategy(GsonStrategyUtils.randUserAnswerExclude),
                                        appID, appType
                                ).subscribeOn(Schedulers.io())
                    }
                    //移除已答对的错题
                    Observable.just(right).flatMap { beans ->
                                val ids = beans.filter { bean ->
                                    bean.is_right == "1" && !bean.answer.isNullOrEmpty() && bean.is_new_answer == "1"
                                }.joinToString(",") { bean -> bean.question_id }
                                return@flatMap Observable.just(ids)
                            }.flatMap { ids ->
                                if (ids.isNotEmpty()) {
                                    // Rows in right already passed is_right "1", so beyond that
                                    // the filter checks the answer again and requires
                                    // is_new_answer "1". The ids go to removeWrongAnswer with the
                                    // book id. This chain is kept apart from the returned
                                    // disposable, and its failure shows a toast only in debug
                                    // builds.
                                    return@flatMap AllModelSingleton.getTiKuLineModel().removeWrongAnswer(tabKey ?: "", ids, bookID)
                                }
                                return@flatMap Observable.empty<Any>()
                            }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                            }, {
                                if (BuildConfig.DEBUG) {
                                    ToastUtils.showShort("RemoveRandomWrongAnswer:${it.message}")
                                }
                            })
                }
                // Every zip keeps the record response, because the success callback reads
                // random_id from it. Which zip is used follows which extra calls exist; with new
                // answers but no new wrong rows, the record is paired with the answer call alone.
                if (submitUserAnswer != null && submitUserWrong != null) {
                    submitRandomUserAnswer = Observable.zip(
                            submitRandomUserAnswer,
                            submitUserAnswer,
                            submitUserWrong,
                            Function3<Any, Any, Any, Any> { record, _, _ -> record }
                    )
                } else if (submitUserAnswer != null) {
                    submitRandomUserAnswer = Observable.zip(
                            submitRandomUserAnswer,
                            submitUserAnswer,
                            BiFunction<Any, Any, Any> { record, _ -> record }
                    )
                } else if (submitUserWrong != null) {
                    submitRandomUserAnswer =
                            Observable.zip(
                                    submitRandomUserAnswer,
                                    submitUserWrong,
                                    BiFunction<Any, Any, Any> { record, _ -> record }
                            )
                }
                // Once every zipped call has emitted, the session rows are deleted and the day
                // logs written through changeRDDayAnswer, before the switch to the main thread.
                // The emitted record must be a RandomIdBean for the cast in the success callback.
                // On error, listener gets the session's own random_id, and the rows stay cached.
                return submitRandomUserAnswer.doOnNext {
                            SqLiteHelper.getRDAnswerCacheBeanDao().deleteInTx(answers)
                            changeRDDayAnswer(appType, tabKey, randomType, answers)
                        }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            listener(true, (it as RandomIdBean).random_id, false)
                        }, {
                            listener(false, randomID, false)
                            if (BuildConfig.DEBUG) {
                                ToastUtils.showShort("randomUserAnswer:${it.message}")
                            }
                        })
            }
            // Reached only when no rows match do_time for this user.
            listener(true, "", false)
        }
        return null
    }
}

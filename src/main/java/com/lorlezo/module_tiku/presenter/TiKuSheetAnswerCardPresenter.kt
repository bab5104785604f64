/*
 * Backs a question sheet's answer card. initData fills shared fields from a Bundle, and the
 * material list from JSON stored in MMKV. getSheetQuestionList then zips the server's question
 * list with the entered answers, and fills empty answers from a local greenDAO cache before the
 * view receives the list. The chapter, type, app and sheet-type fields are read by every request,
 * so initData must run before updateData or clearAnswerRecord, and changeNextChapter rewrites them
 * before reloading. Clearing sends question ids to the server; on success it deletes their cache
 * rows, posts an EventBus event and blanks the answers in the caller's list.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuSheetAnswerCardPresenter : BasePresenter<TiKuSheetAnswerCardContract.View>(),
    TiKuSheetAnswerCardContract.Presenter {
    /**
     * Serves the sheet list and the clear call; the entered-answer request goes to
     * AllModelSingleton.tiKuLineModel directly.
     */
    private var mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel

    /**
     * 章节
     */
    var chapter_id = ""
    var chapter_parent_id = ""
    var title = ""
    var child_title = ""
    var sheet_id = ""
    var sheet_name = ""
    var isNextChapter = false
    var isHaveNextChapter = false
    /**
     * Picks the list filter: 1 asks only for right questions, 2 only for wrong ones, and any other
     * value sets neither flag.
     */
    var type = 0
    /**
     * Starts from the MMKV copy and is replaced by the server's material after each successful
     * load, which may set it to null.
     */
    var material: List<MaterialsBean>? = null
    private var mSheetTypeId = ""
    private var appId = ""
    private var appType = ""

    /**
     * With a null bundle the string fields stay empty and type stays 0; missing keys fall back to
     * "" or 0.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            title = it.getString("title", "")
            child_title = it.getString("child_title", "")
            chapter_id = it.getString("chapter_id", "")
            sheet_id = it.getString("sheet_id", "")
            type = it.getInt("type", 0)
            chapter_parent_id = it.getString("chapter_parent_id", "")
            mSheetTypeId = it.getString("sheet_type", "")
            sheet_name = it.getString("sheet_name", "")
        }
        // A missing is_next_chapter key reads as false.
        isHaveNextChapter = bundle?.getBoolean("is_next_chapter") ?: false
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        val mmkv = MMKV.defaultMMKV()
        val materialRecord = "sheet_material_data_1"
        val materialData = if (StringUtils.isEmpty(materialRecord)) {
            null
        } else {
            // A missing or malformed JSON string is caught here and leaves material null instead
            // of failing initialisation.
            try {
                val jsonStr = mmkv?.decodeString(materialRecord)
                GsonUtils.fromJson<List<MaterialsBean>>(
                    jsonStr,
                    GsonUtils.getListType(MaterialsBean::class.java)
                )
            } catch (e: Exception) {
                null
            }
        }
        material = materialData
    }

    override fun refresh() {
        mView.showTitle(title)
        mView.showChildTitle(child_title)
    }

    override fun updateData() {
        getSheetQuestionList(sheet_id, chapter_parent_id, chapter_id)
    }

    /**
     * With isWrongClear only answered, wrong questions are sent; otherwise every question is. For
     * example, with answers "A" (key A), "B" (key C) and "" (unanswered), a wrong-only clear sends
     * just the second id, while a full clear sends all three.
     */
    override fun clearAnswerRecord(
        chapter_id: String,
        chapter_parent_id: String,
        isWrongClear: Boolean,
        list: MutableList<OnlineQuestionBean>
    ) {
        val temp = list.filter {
            !isWrongClear || (it.user_answer != it.answer && it.user_answer.isNotEmpty())
        }
        val clear_question_ids = temp.joinToString(",") { it.question_id }
        // When nothing is selected, the view is refreshed without a network call.
        if (StringUtils.isEmpty(clear_question_ids)) {
            mView.updateView()
            return
        }
        val disposable = mainModel.clearSheetQuestionAnswer(
                sheet_id,
                UserUtils.getUserIDByAppId(appId),
                mSheetTypeId,
                clear_question_ids,
                appId,
                appType
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The cleared questions' cached answers go too, so the reload below does not fill them in again.
                SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.queryBuilder().where(
                    OnlineUserAnswerCacheBeanDao.Properties.Question_id.`in`(temp.map { it.question_id }),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet"),
                    OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getUserIDByAppId(appId)),
                    OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                    OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
                // After the server succeeds, the event is posted, the in-memory answers are
                // blanked and only then is the view redrawn, so it shows the cleared state. On
                // failure the list is left untouched.
                EventBus.getDefault().post("sheet_clear_answer_record")
                clearLocalAnswer(list, isWrongClear)
                mView.updateView()
            }, {
                mView.updateView()
                ToastUtils.showShort("连接失败，请稍后重试")
            })
        addDispose(disposable)
    }

    /**
     * Uses the same wrong-answer test as clearAnswerRecord, so the local list matches what the
     * server cleared; a null list is a no-op and is_right goes back to "0".
     */
    private fun clearLocalAnswer(list: List<OnlineQuestionBean>?, isWrongClear: Boolean) {
        list?.let {
            it.forEach { item ->
                if (isWrongClear) {
                    if (item.user_answer != item.answer && item.user_answer.isNotEmpty()) {
                        item.user_answer = ""
                        item.is_right = "0"
                    }
                } else {
                    item.user_answer = ""
                    item.is_right = "0"
                }
            }
        }
    }

    override fun getSheetQuestionList(
        sheet_id: String,
        chapter_parent_id: String,
        chapter_id: String
    ) {
        // Both flags are sent as strings, so type 0 sends "0" and "0".
        var is_right_request = "0"
        var is_wrong_request = "0"
        when (type) {
            1 -> is_right_request = "1"
            2 -> is_wrong_request = "1"
        }
        mView.showWaitDialog("")
        val questionAnswerObservable = AllModelSingleton.tiKuLineModel.getEnterQuestionAnswers(
                "",
                sheet_id,
                chapter_id,
                "",
                "sheet",
                appId,
                appType
            )
        // zip emits only when both requests have produced a result; if either fails, the error
        // branch hides the dialog and shows WebManager's message.
        val disposable = Observable.zip<SheetQuestionBean, List<QuestionEnterAnswerBean>, SheetQuestionBean>(
            mainModel.getSheetQuestionList(
                sheet_id, appId, appType,
                is_wrong_request,
                is_right_request,
                chapter_parent_id,
                chapter_id,
                mSheetTypeId,
                ""
            ),
            questionAnswerObservable,
            BiFunction { data1, data2 ->

                val list = data1.list
                list.forEach {
                    //判断是否有缓存数据 如果有缓存数据 则判断提交到对错与答案
                    if (it.user_answer.checkEmpty()) {
                        val queryList = SqLiteHelper.getTiKuOnlineDaoSession()
                            .onlineUserAnswerCacheBeanDao
                            .queryBuilder()
                            .where(
                                OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(
                                    it.question_id
                                ),
                                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet"),
                                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(
                                    UserUtils.getUserIDByAppId(appId)
                                ),
                                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(appId),
                                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(appType)
                            )
                            .list()
                        if (queryList.size > 0) {
                            it.user_answer = queryList[0].user_answer
                            it.is_right = queryList[0].is_right
                        }
                    }
                    // If several entered answers share a question_id, the last one wins; its
                    // answer_file is copied into answer_img.
                    data2.findLast { item ->
                        item.question_id == it.question_id
                    }?.let { item ->
                        it.answer_text = item.answer_text
                        it.answer_img = item.answer_file
                    }
                }
                // The sheet bean is returned after its list items were changed in place.
                data1
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                mView.hideDialog()
                material = data.material
                mView.updateDataView(data.list)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * When no next chapter is found nothing changes. Otherwise the fields are updated before
     * updateData, because updateData reads chapter_id and chapter_parent_id from them; sheet_id
     * stays the same.
     */
    override fun changeNextChapter() {
        val data = findNextChapter()
        data?.let {
            chapter_id = it.chapter_id
            chapter_parent_id = it.parent_id
            title = it.chapter_name
            child_title = ""
            mView.showTitle(title)
            mView.showChildTitle(child_title)
            updateData()
        }
    }

    /**
     * The count is compared with "0" as a string after checkNullOrEmptyReturn0, and chapters whose
     * count gives "0" are skipped. For example, with [A count 3, B current, C count 0, D count 5]
     * the method returns D. If the current chapter_id is not in the list, it returns null.
     */
    private fun findNextChapter(): NextChapterBean? {
        // only chapters after the current one are candidates
        var isHave = false
        val list = QuestionConstants.getNextChapters()
        list.forEach {
            if (isHave) {
                if (it.count.checkNullOrEmptyReturn0() != "0") {
                    return it
                }
            } else if (it.chapter_id == chapter_id) {
                isHave = true
            }
        }
        return null
    }

}

/*
 * Loads notes page by page from one of three model queries and appends them to mList for the view
 * to show, can fill a row with its question detail merged with the user's entered answers, opens
 * that question in a detail screen, and deletes notes. The query is chosen from tabKey and
 * noteType. Those fields and the ids are set in initData, which has to run before refresh or
 * loadMore. refresh resets the page counter and list, loadMore moves the counter forward, and a
 * failed page moves it back. Every position argument indexes into mList.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NoteListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class NoteListPresenter : BasePresenter<NoteListContract.View>()
        , NoteListContract.Presenter {

    private var showRightTitle = false
    private val mModel = AllModelSingleton.tiKuLineModel
    var tabType =""
    private var userID = ""
    var appType = ""
    var appID = ""
    var chapterID = ""
    var chapterParentID = ""
    var tabKey = ""
    /**
     * Rows per request, and also the threshold for hasMoreData: a page shorter than this is taken
     * as the last page.
     */
    private val PAGE_SIZE = 20
    /**
     * One-based page counter: refresh sets it to 1, loadMore pre-increments it, and a failed later
     * page rolls it back.
     */
    private var page = 1
    private var hasMoreData = true
    /**
     * Picks the note query: "by_time" or "default"; any other value (outside the sheet tab) starts
     * no request.
     */
    var noteType = "default"
    /**
     * Rows accumulated across pages; the view receives this same list, and every position argument
     * indexes into it.
     */
    private var mList:ArrayList<NoteListBean> = arrayListOf()
    var sheetTypeId = ""
    private var isMy = "1"
    var sheetCategory = ""

    /**
     * Each missing string extra becomes "", replacing the field defaults (for example isMy becomes
     * "" rather than "1"), while sheet_category is only overwritten when present.
     */
    override fun initData(intent: Bundle?) {
        if (intent != null) {
            noteType = intent.getString("note_type")?:""
            tabKey = intent.getString("tab_key")?:""
            tabType = intent.getString("tab_type")?:""
            chapterID = intent.getString("chapter_id")?:""
            chapterParentID = intent.getString("chapter_parent_id")?:""
            sheetTypeId = intent.getString("sheet_type")?:""
            isMy = intent.getString("is_my")?:""
            showRightTitle = intent.getBoolean("show_right_icon",false)
            intent.getString("sheet_category")?.let { sheetCategory = it }
        }
        // App id and type are computed even for a null bundle, and userID is derived from appID,
        // so this order must be kept.
        appID = intent?.getString("app_id").detailAppId()
        appType = intent?.getString("app_type").detailAppType()
        userID  = UserUtils.getUserIDByAppId(appID)
    }


    override fun refresh() {
        // The search control is hidden only when the tab type is the sheet type.
        mView.setSearchVisibility(ArouterParams.TabType.SHEET != tabType)
        // Clearing the list and resetting page before the request keeps rows from an earlier query
        // from being shown again.
        mList.clear()
        page = 1
        getNoteList(1)
        if ("by_time" == noteType) {
            mView.setRightTitle()
        }
    }

    override fun loadMore() {
        if (hasMoreData) {
            // Pre-increment: with page at 1 this asks for page 2, and page already holds 2 when
            // the response arrives.
            getNoteList(++page)
        } else {
            mView.finishLoadMoreWithNoData()
        }
    }

    /**
     * The parameter tabKey shadows the field, so this.tabKey means the presenter's tab and the
     * plain name means the caller's.
     */
    override fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey: String,item:NoteListBean) {
        mView.showWaitDialog("")
        if ("course" == this.tabKey){
            mView.hideDialog()
            return
        }
            // The chapter id is sent only when the caller's tab key is "sheet".
            val getStructQuestions = AllModelSingleton.tiKuLineModel
                    .getEnterQuestionAnswers(questionId, if (tabKey == "sheet") chapterID else "", "", "", tabKey, appID, appType)
            // zip emits only after both requests succeed; if either fails, the error branch just
            // closes the dialog.
            addDispose(Observable.zip(
                    when (this.tabKey) {

                        "sheet"  -> {
                            mModel.getSheetQuestionDetail(sheetTypeId, questionId,appID,appType)
                        }
                        else -> {
                            // An empty caller tab key falls back to the presenter's own.
                            if (tabKey.isEmpty()) {
                                mModel.getQuestionDetail(userID, appID, appType, questionId, type, this.tabKey)
                            } else {
                                mModel.getQuestionDetail(userID, appID, appType, questionId, type, tabKey)
                            }
                        }
                    }, getStructQuestions, BiFunction { t1: QuestionDetailBean, t2: List<QuestionEnterAnswerBean> ->
                // copy the latest entered answer onto each matching question
                t1.list?.let {
                    for (onlineQuestionBean in it) {
                        // findLast makes the last matching entry win: with two entered answers for
                        // the same question, the second one's text and file are copied.
                        val enterQuestionAnswer = t2.findLast {
                            it.question_id == onlineQuestionBean.question_id
                        }
                        if (enterQuestionAnswer != null) {
                            onlineQuestionBean.answer_text = enterQuestionAnswer.answer_text
                            onlineQuestionBean.answer_img = enterQuestionAnswer.answer_file
                        }
                    }
                }
                t1
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                        // Only the first returned question is stored on the row, together with the
                        // materials list; an empty result sets questionInfo to null.
                        if (it.list != null && it.list!!.isNotEmpty() && it.list!!.size > 0){
                            mList[position].questionInfo = it.list!![0]
                            mList[position].materials_list = it.materials_list
                        } else {
                            mList[position].questionInfo = null
                        }
                        // Only this row is redrawn, not the whole list.
                        mView.refreshAdapter(position)
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                    }))
    }

      /**
       * Builds a one-item question list from the row's questionInfo, so getQuestionDetail must
       * have filled it first; otherwise nothing happens.
       */
      override fun goToQuestionDetail(position: Int, tabKey: String) {
         val list = arrayListOf<QuestionBean>()
         var title = ""

            val questionBean = mList[position].questionInfo
              if (questionBean != null){
                  // The conversion may return null, in which case the method returns without
                  // storing anything or navigating.
                  val question = TransUtils.onlineQuestionBeanToQuestionBean(appType, appID, userID, if (tabKey == "") {
                      this.tabKey
                  } else {
                      tabKey
                  }, tabType, questionBean)
                  if (question != null) {
                      title = question.chapter_title
                      list.add(question)
                  }
              }

        if (list.isEmpty()) {
            return
        }
        // The question and its materials are placed in the shared QuestionConstants store before
        // the detail route is opened.
        QuestionConstants.setQuestionList(list)
        QuestionConstants.setMaterial(mList[position].materials_list?: arrayListOf())

               // Exam categories "exam_default" and "exam_gufen" open the detail in "review" mode
               // and all others in "default"; the empty tab key falls back to the presenter's.
               ARouterUtils.getDetailRoute(
                       title,
                       null,
                       appID,
                       appType,
                       0,
                       chapterID,
                       chapterParentID,
                       TiKuOnLineHelper.changeTabKeyToType(tabKey.emptyWithDefault(this.tabKey)),
                       if("sheet" == this.tabKey){
                           // When the presenter is on the sheet tab, its own key overrides
                           // whatever the caller passed.
                           this.tabKey
                       }else{
                           tabKey.emptyWithDefault(this.tabKey)
                       },
                       "",
                       if (sheetCategory == "exam_default" || sheetCategory == "exam_gufen"){
                           "review"
                       }else{
                           "default"
                       },
                       "default",
                       sheetCategory,
                       sheetTypeId,
                       0.0,
                       "",
                       0L,
                       0L,
                       "",
                       true,
                       false,
                       0L,
                       false).navigation()
    }

    /**
     * 获取笔记
     */
    private fun getNoteList(currentPage: Int) {
            var observable: Observable<ArrayList<NoteListBean>>? = null
            // The branches are checked in order, so the sheet tab uses the sheet query whatever
            // noteType is.
            observable = when {
                "sheet" == tabKey -> {
                    mModel.getSheetNoteList(chapterID, sheetTypeId, currentPage, PAGE_SIZE,appID,appType)
                }
                "by_time" == noteType -> {
                    mModel.getNoteListByTime(userID, appID, appType,  mView.getKeyWords(), currentPage, PAGE_SIZE)
                }
                "default" == noteType -> {
                    mModel.getNoteListByChapter(userID, appID, appType, chapterID,tabKey, currentPage, PAGE_SIZE, mView.getKeyWords())
                }
                else->{
                    null
                }
            }
            // The dialog is shown before subscribing, and both callbacks hide it.
            mView.showWaitDialog("")
            observable?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        // For example, 20 rows keep paging on, while 13 rows mark the end, so the
                        // next loadMore reports no more data.
                        hasMoreData = it.size >= PAGE_SIZE
                        // Checks the shared page field, not currentPage, to decide whether refresh
                        // or load-more finishes.
                        if (1 == page) {
                            mView.refreshSuccess()
                        } else {
                            mView.loadMoreSuccess()
                        }
                        // Course notes copy vod_id and ctime into question_id and cdate, so later
                        // code can treat them like other notes.
                        if ("course" == this.tabKey){
                            for (item in it) {
                                item.question_id = item.vod_id
                                item.cdate = item.ctime
                            }
                        }
                        // New rows are appended, which is why refresh has to clear the list first.
                        mList.addAll(it)
                        mView.showNoteData(mList)
                        mView.hideDialog()
                    }, {
                        // On failure the rows already loaded are shown again and the spinner stops,
                        // so the failed page can be asked for again.
                        if (1 == currentPage) mView.refreshSuccess() else mView.loadMoreSuccess()
                        // The rollback only applies if no later refresh has reset page. For
                        // example, page 3 fails, page goes back to 2, and the next loadMore asks
                        // for 3 again.
                        if (currentPage > 1 && page == currentPage) {
                            page--
                        }
                        mView.showNoteData(mList)
                        mView.hideDialog()
                    })?.let { addDispose(it) }
    }

    /**
     * 删除笔记
     */
    override fun onDeleteNote(item: NoteListBean) {
        // The sheet, sheet_muster and man_machine tabs delete through the sheet query keyed by
        // chapter and sheet type; every other tab deletes by user. A missing note id is sent as
        // "".
        addDispose(when(tabKey){
            "sheet","sheet_muster","man_machine"->{
                mModel.deleteSheetNote(chapterID,sheetTypeId,item.id?:"",appID,appType)
            }
            else->{
                mModel.deleteNote(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, item.id ?: "")
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            ToastUtils.showShort("删除成功")
            // The view receives the deleted item to drop it from the display.
            mView.deleteNoteSuccess(item)
            // Posts the string "update_note_list" on the default EventBus so other subscribers can
            // reload their notes.
            EventBus.getDefault().post("update_note_list")
        }, {
            ToastUtils.showShort("删除失败")
        }))
    }

}

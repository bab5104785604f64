/*
 * Runs a keyword search over the comments on one question and handles like, oppose and collect
 * actions plus navigation to replies. `initData` must run first, because it fills the ids and keys
 * from the bundle that every request uses. `refreshData` and `loadMoreData` set the page and then
 * call `searchData`. `searchData` queries the comment model on an io thread and reports to the
 * view on the main thread. Each request's subscription is registered through `addDispose`.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CommentSearchContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CommentSearchPresenter: BasePresenter<CommentSearchContract.View>(), CommentSearchContract.Presenter {
    /**
     * Page number shared by the refresh, load-more and search paths; it starts at 1.
     */
    private var currentPage = 1
    private var PAGE_SIZE = 20
    /**
     * Collects the results of every page loaded so far, and the view always receives this whole
     * list.
     */
    private var mList:ArrayList<CommentListItemBean> = ArrayList()
    var isOfficial = false
    var appId: String = ""
    var appType: String = ""
    var tabKey: String = ""
    var tabType: String = ""
    var sheetID: String = ""
    var sheetType: String = ""
    var questionID: String = ""
    var commentSource = ""

    override fun initData(bundle: Bundle?){
        // The app id and type go through `detailAppId` and `detailAppType`; every other key falls
        // back to an empty string when the bundle or the key is missing.
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        tabKey = bundle?.getString("tab_key")?:""
        tabType = bundle?.getString("tab_type")?:""
        sheetID= bundle?.getString("sheet_id")?:""
        sheetType = bundle?.getString("sheet_type")?:""
        questionID = bundle?.getString("question_id")?:""
        commentSource = bundle?.getString("comment_source")?:""
        isOfficial = UserUtils.getIsOfficial(appId)
    }

    override fun refreshData() {
        // Setting the page back to 1 makes `searchData` treat the response as a refresh instead of
        // an appended page.
        currentPage = 1
        mList.clear()
        searchData()
    }
    override fun searchData() {
        val keyWords = mView.getKeyWords()
        // A keyword made only of spaces, such as "  ", ends the refresh state and shows a toast
        // without sending any request.
        if (keyWords.trim().isEmpty()) {
            mView.refreshSuccess()
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getCommentModel().getSearchQuestionComment(mView.getKeyWords(), questionID, tabKey,appId, appType, currentPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // When the response list is null, only the dialog is hidden; the view gets no
                    // refresh or load-more result.
                    val list = it.list
                    if (list != null) {
                        if (currentPage == 1) {
                            mView.refreshSuccess()
                        } else {
                            // The view is told more pages may exist only when this page came back
                            // full. For example, 20 items with a page size of 20 means more may
                            // follow, while 13 items means the end was reached.
                            mView.loadMoreSuccess(list.size >= PAGE_SIZE)
                        }
                        mList.addAll(list)
                        mView.showSearchResult(mList)
                    }
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    // A failed first page only ends the refresh. A failed later page lowers the
                    // counter, so the next load-more asks for the same page again; for example, a
                    // failed page 3 drops back to 2, and the next load-more requests 3.
                    if (currentPage == 1) {
                        mView.refreshSuccess()
                    } else {
                        currentPage--
                        mView.loadMoreSuccess(true)
                    }
                }))
    }

    override fun loadMoreData() {
        currentPage++
        searchData()
    }

    override fun refresh() {
    }

    /**
     * The three sheet tab keys use the sheet-specific like call; every other tab uses the general
     * call with the user id for this app. Success and failure are both ignored.
     */
    override fun diggComment(commentID: String) {
        addDispose(
            (if(tabKey == "sheet"||tabKey == "sheet_test_center" || tabKey == "sheet_muster") AllModelSingleton.getCommentModel().diggSheetCommentByQuestion(commentID, sheetType, sheetID, appId, appType)
            else AllModelSingleton.getCommentModel().diggComment(UserUtils.getUserIDByAppId(appId), appId, appType, commentID, tabKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                        }, {
                        }
                ))
    }

    /**
     * Chooses its endpoint by the same sheet tab-key rule as `diggComment`, and also ignores the
     * result.
     */
    override fun opposComment(commentID: String) {
        addDispose(
            (if(tabKey == "sheet"||tabKey == "sheet_test_center" || tabKey == "sheet_muster") AllModelSingleton.getCommentModel().opposSheetCommentByQuestion(commentID, sheetType, sheetID, appId, appType)
            else AllModelSingleton.getCommentModel().opposComment(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, commentID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        }, {
                        }
                ))
    }

    override fun collComment(commentID: String, questioID: String) {
        addDispose(
            AllModelSingleton.getCommentModel().collComment(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, commentID, questioID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // After a successful collect, a string event is posted so any EventBus
                    // subscriber can refresh the collected comments.
                    EventBus.getDefault().post("REFRESH_COMMENT_COLL")
                }, {})
        )
    }

    override fun goToCommentReplyActivity(commentID: String) {
        ARouterUtils.goToCommentReplyActivity(commentID, tabKey, tabType, commentSource,UserUtils.getUserIDByAppId(appId),sheetID,sheetType,questionID,appType,appId)
    }

}

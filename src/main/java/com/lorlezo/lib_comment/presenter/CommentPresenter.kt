/*
 * Loads comments one page at a time for CommentFragment and turns them into pinned-header rows.
 * Page 1 starts with a header row (type 1) holding comment_num, and each comment becomes a type-2
 * row. initData must run first to read the bundle. refresh then runs initTitleLayout, which sets
 * up the title and layouts and calls refreshData. currentPage, noMore and hasShownData are shared
 * by getCommentList, refreshData and loadMoreData. Digg, oppose and collect calls post an EventBus
 * string on success and do not edit the list themselves.
 */
package com.lorlezo.lib_comment.presenter

import android.os.Bundle
import com.lorlezo.lib_comment.contract.CommentContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The comment list of CommentFragment. comment_source picks what is listed (a question's comments,
 * my comments, my favourites, a sheet's or a lecture's comments) and tab_key picks the model call,
 * as in CommentReplyPresenter.
 */
class CommentPresenter : BasePresenter<CommentContract.View>(), CommentContract.Presenter {
    /**
     * Taken from the bundle's tab_key. It picks the model call in listCall, diggComment and
     * opposComment, and which official flag initData reads.
     */
    var tabKey = ""
    var tabType = ""
    /**
     * Taken from comment_source. It chooses which list listCall loads and which title, search and
     * bottom layouts initTitleLayout shows.
     */
    var commentSource = ""
    var questionID = ""
    var userID = ""
    var toUserId = ""
    var sheetID = ""
    var sheetType = ""
    var appID = ""
    var appType = ""
    var chapterId = ""
    var isOfficial = false
    private var title = ""
    private var isByTime = false
    private var isHaveMyComment = false
    /**
     * Passed as the chapter level to getSheetTestChapterComment; "0" when chapter_level is absent.
     */
    private var isLevel = "0"
    private var hideTitle = false
    /**
     * Pages are counted from 1. loadMoreData raises the page before each request, and a failed
     * load-more lowers it again.
     */
    private var currentPage = 1
    /**
     * A page shorter than this marks the end of the list. For example, 20 rows means more may
     * follow, while 7 rows sets noMore.
     */
    private val PAGE_SIZE = 20
    private var noMore = false
    /**
     * Becomes true after the first successful page 1. A later failed refresh then keeps the rows
     * already on screen instead of showing an empty list.
     */
    private var hasShownData = false

    override fun initData(bundle: Bundle?) {
        if (bundle != null) {
            // Missing string keys become "", so later comparisons and model calls never see null.
            tabKey = bundle.getString("tab_key") ?: ""
            tabType = bundle.getString("tab_type") ?: ""
            commentSource = bundle.getString("comment_source") ?: ""
            questionID = bundle.getString("question_id") ?: ""
            sheetID = bundle.getString("sheet_id") ?: ""
            sheetType = bundle.getString("sheet_type") ?: ""
            appID = bundle.getString("app_id").detailAppId()
            appType = bundle.getString("app_type").detailAppType()
            // A missing or empty user_id falls back to the user id stored for appID.
            userID = bundle.getString("user_id").orEmpty().ifEmpty { UserUtils.getUserIDByAppId(appID) }
            toUserId = bundle.getString("to_user_id") ?: ""
            chapterId = bundle.getString("chapter_id") ?: ""
            title = bundle.getString("title") ?: ""
            isByTime = bundle.getBoolean("IS_HOME_BY_TIME", false)
            isHaveMyComment = bundle.getBoolean("is_have_my_comment", false)
            isLevel = bundle.getString("chapter_level") ?: "0"
            hideTitle = bundle.getBoolean("hide_title", false)
        }
        // Runs even with a null bundle. circle and experience tabs use the app-wide official flag,
        // and every other tab uses the flag for appID.
        isOfficial = if ("circle" == tabKey || "experience" == tabKey) UserUtils.getBigIsOfficial() else UserUtils.getIsOfficial(appID)
    }

    override fun refresh() {
        // Reruns the whole title setup, which also reloads page 1.
        initTitleLayout()
    }

    override fun initTitleLayout() {
        if (hideTitle) {
            mView.hideTitleLayout()
        } else {
            // An explicit title from the bundle wins. Otherwise the default label depends only on
            // whether the source is "my".
            mView.setTitle(title.ifEmpty { if ("my" == commentSource) "我的留言" else "全部留言" })
        }
        if ("question" == commentSource) mView.showSearchLayout()
        // The "my" and "collection" lists have their bottom layout hidden.
        if ("my" == commentSource || "collection" == commentSource) mView.hideBottomLayout()
        setCommentIsHaveMy()
        // The layout and my-comment status are set before page 1 is requested.
        refreshData()
    }

    /**
     * Chooses by commentSource first and, inside the "my" branch and the default branch, by
     * tabKey. For example, source "my" with tabKey "sheet_muster" gives getMySheetCommentList. An
     * unknown source falls to the default branch, which lists the comments of questionID.
     */
    private fun listCall(): Observable<CommentData> {
        val model = AllModelSingleton.getCommentModel()
        // The three sheet tab keys share the sheet endpoints.
        val sheet = tabKey == "sheet" || tabKey == "sheet_test_center" || tabKey == "sheet_muster"
        return when (commentSource) {
            "my" -> when {
                tabKey == "experience" -> model.getMyExperienceCommentList(userID, toUserId, currentPage, PAGE_SIZE, appType, appID)
                tabKey == "circle" -> model.getCircleCommentList("my", "", "", toUserId, "circle", currentPage, PAGE_SIZE, "")
                sheet -> model.getMySheetCommentList("my", sheetID, sheetType, appID, appType, currentPage, PAGE_SIZE)
                else -> model.getHomeComment(userID, appID, appType, tabKey, currentPage, PAGE_SIZE, questionID, toUserId)
            }
            "collection" -> if (isByTime) model.getCollCommentList(tabKey, appID, appType, currentPage, PAGE_SIZE)
                else model.getChapterCommentList(appID, appType, tabKey, chapterId, userID, currentPage, PAGE_SIZE)
            "sheet" -> model.getSheetCommentList(sheetID, "new", appID, appType, currentPage, PAGE_SIZE)
            "small_copy" -> AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(sheetID, chapterId, "", "", "new", "2", userID, appID, appType, currentPage, PAGE_SIZE)
            "sheet_test_chapter" -> model.getSheetTestChapterComment(chapterId, isLevel, appID, appType, currentPage, PAGE_SIZE)
            "textbook_for_customs_clearance" -> model.getQuestionCommentListInfo(questionID, "1", appID, appType, "$currentPage", "$PAGE_SIZE")
            "textbook_for_customs_clearance_my" -> model.getMyLectureComment(questionID, toUserId, "1", appID, appType, "$currentPage", "$PAGE_SIZE")
            else -> when {
                tabKey == "experience" -> model.getExperienceCommentList("", questionID, "new", currentPage, PAGE_SIZE, appType, appID, userID)
                tabKey == "circle" -> model.getCircleCommentList("new", questionID, "", "", "circle", currentPage, PAGE_SIZE, "")
                sheet -> model.getSheetCommentByQuestionID(questionID, "new", sheetID, sheetType, appID, appType, currentPage, PAGE_SIZE)
                else -> model.getCommentByQuestionID(userID, appID, appType, tabKey, currentPage, PAGE_SIZE, questionID, "new")
            }
        }
    }

    private fun getCommentList() {
        // The request runs on the io scheduler, and the results are handled on the main thread.
        // addDispose registers the subscription with the base presenter.
        addDispose(listCall().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                val list = data.list ?: arrayListOf()
                // noMore is recomputed from every successful page, including page 1.
                noMore = list.size < PAGE_SIZE
                val entities = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()
                if (currentPage == 1) {
                    // Only page 1 gets the header row, so an empty first page still shows the
                    // header with its count.
                    entities.add(PinnedHeaderEntity(CommentListItemBean(), 1, data.comment_num))
                }
                list.forEach { entities.add(PinnedHeaderEntity(it, 2, "")) }
                if (currentPage == 1) {
                    // Page 1 replaces the shown list; later pages append to it.
                    mView.showCommentData(entities)
                    hasShownData = true
                    mView.refreshSuccess()
                } else {
                    mView.addCommentData(entities)
                }
                // The footer state is set after the rows are delivered, on page 1 as well as on
                // later pages.
                if (noMore) mView.loadMoreSuccessNoMore() else mView.loadMoreSuccess()
            }, {
                if (currentPage == 1) {
                    // An error on page 1 shows an empty list only if nothing was ever shown, and
                    // refreshSuccess is called either way.
                    if (!hasShownData) mView.showCommentData(arrayListOf())
                    mView.refreshSuccess()
                } else {
                    // The failed page is retried on the next load. For example, if page 3 fails,
                    // currentPage goes back to 2 and the next loadMoreData asks for 3 again.
                    currentPage--
                    mView.loadMoreSuccess()
                }
            }))
    }

    override fun refreshData() {
        // noMore keeps its old value until the page-1 response recomputes it.
        currentPage = 1
        getCommentList()
    }

    override fun loadMoreData() {
        // After a short page no request is made; the view is only told again that there is no
        // more.
        if (noMore) {
            mView.loadMoreSuccessNoMore()
        } else {
            currentPage++
            getCommentList()
        }
    }

    /**
     * Collection lists share the same paging as every other source.
     */
    override fun refreshCollData() {
        refreshData()
    }

    override fun loadMoreCollData() {
        loadMoreData()
    }

    override fun getCommentAd(currentPosition: Int) {
    }

    override fun goToQuestionDetail(position: Int, item: CommentListItemBean) {
        // A null question_id is passed on as "".
        getQuestionDetail(item.question_id ?: "", position, item)
    }

    override fun getQuestionDetail(questioID: String, position: Int, item: CommentListItemBean) {
        // Only forwards the id to the view; no request is made here.
        mView.changeQuestionID(questioID)
    }

    override fun goMyComment() {
        // Opens the "my" variant of the list with the same tab, sheet and chapter context.
        ARouterUtils.goToCommentListActivity(appType, appID, tabKey, tabType, "my", questionID, userID, sheetID, sheetType, chapterId = chapterId)
    }

    override fun goToCommentReplyActivity(commentID: String) {
        // Passes the full context so the reply screen can choose the matching calls for this
        // source and tab.
        ARouterUtils.goToCommentReplyActivity(commentID, tabKey, tabType, commentSource, userID, sheetID, sheetType, questionID, appType, appID, chapterId = chapterId)
    }

    override fun diggComment(commentID: String) {
        val model = AllModelSingleton.getCommentModel()
        // Chooses by tabKey, and for the sheet keys by commentSource as well. For example, tabKey
        // "sheet" with source "textbook_for_customs_clearance" uses diggLectureComment.
        val observable: Observable<Any> = when (tabKey) {
            "circle" -> model.diggForumComment(questionID, commentID, appID, appType)
            "experience" -> model.diggExperienceComment(commentID, appType, appID, UserUtils.getUserIDByAppId(appID))
            "sheet", "sheet_test_center", "sheet_muster" -> when (commentSource) {
                "sheet" -> model.diggSheetComment(commentID, sheetType, sheetID, appID, appType)
                "textbook_for_customs_clearance", "textbook_for_customs_clearance_my" -> model.diggLectureComment(commentID, appID, appType)
                else -> model.diggSheetCommentByQuestion(commentID, sheetType, sheetID, appID, appType)
            }
            else -> model.diggComment(UserUtils.getUserIDByAppId(appID), appID, appType, commentID, tabKey)
        }
        // On success it broadcasts "refresh_comment_list" so subscribers reload. Errors are
        // swallowed with no message.
        addDispose(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ EventBus.getDefault().post("refresh_comment_list") }, {}))
    }

    override fun opposComment(commentID: String) {
        val model = AllModelSingleton.getCommentModel()
        // Same choice as diggComment but with no circle case, so circle comments go to the general
        // opposComment.
        val observable: Observable<ArrayList<Any>> = when (tabKey) {
            "experience" -> model.opposExperienceComment(commentID, appType, appID, UserUtils.getUserIDByAppId(appID))
            "sheet", "sheet_test_center", "sheet_muster" -> when (commentSource) {
                "sheet" -> model.opposSheetComment(commentID, sheetType, sheetID, appID, appType)
                "textbook_for_customs_clearance", "textbook_for_customs_clearance_my" -> model.opposLectureComment(commentID, appID, appType)
                else -> model.opposSheetCommentByQuestion(commentID, sheetType, sheetID, appID, appType)
            }
            else -> model.opposComment(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, commentID)
        }
        // Success posts the same refresh event as a digg; errors are ignored.
        addDispose(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ EventBus.getDefault().post("refresh_comment_list") }, {}))
    }

    /**
     * Uses the general collect call for every tab and posts "REFRESH_COMMENT_COLL" on success.
     */
    override fun collComment(commentID: String, questioID: String) {
        addDispose(AllModelSingleton.getCommentModel()
            .collComment(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, commentID, questioID)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ EventBus.getDefault().post("REFRESH_COMMENT_COLL") }, {}))
    }

    override fun setCommentIsHaveMy() {
        // The second flag is true only when the list is a question's comments.
        mView.showMyCommentStatus(isHaveMyComment, "question" == commentSource)
    }
}

/*
 * Drives the reply screen for a single comment. It reads routing keys and ids from a Bundle, then
 * loads paged reply lists and sends like, dislike and favourite actions to a model backend. The
 * backend is chosen by tabKey and, for the sheet tabs, by commentSource. initData must run before
 * any request, because every call reads the fields it fills. refresh and refreshData restart at
 * page 1, while loadMoreData moves currentPage forward unless the last page came back short.
 * Results reach the view on the main thread, and each subscription is passed to addDispose.
 */
package com.lorlezo.lib_comment.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.contract.CommentReplyContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CommentReplyPresenter : BasePresenter<CommentReplyContract.View>(), CommentReplyContract.Presenter {

    var questionID = ""
    /**
     * One-based page index sent with every list request; refreshData resets it to 1 and
     * loadMoreData increments it.
     */
    private var currentPage : Int = 1
    /**
     * Used both as the requested page size and as the threshold that decides noMore.
     */
    private var PAGE_SIZE : Int = 20
    var sheetID = ""
    var sheetType = ""
    private var authorUserId = ""
    private var commentID = ""
    /**
     * Recomputed from every page response: a page of 20 items leaves it false, while a page of 7
     * sets it true and blocks further loadMoreData requests.
     */
    private var noMore = false
    var appID = ""
    var appType = ""
    var tabKey = ""
    var tabType = ""
    var commentSource = ""
    var isOfficial : Boolean = false
    /**
     * Header comment taken from a first-page response; it is only assigned when page 1 carries
     * info.
     */
    var commentInfo : CommentListItemBean ?= null
    private var showBottomLayout : Boolean = true
    var chapterId : String = ""

    /**
     * With a null bundle every field keeps its default, and any missing string key becomes an
     * empty string, so requests still run with empty ids.
     */
    override fun initData(bundle: Bundle?) {
        //tab_key  区分当前comment 是来自于哪个获取数据model
        //comment_source  区分针对某个model 中的不同分类接口数据获取
        if (bundle != null) {
            tabKey = bundle.getString("tab_key") ?: ""
            tabType = bundle.getString("tab_type") ?: ""
            commentSource = bundle.getString("comment_source") ?: ""
            authorUserId = bundle.getString("user_id") ?: ""
            commentID = bundle.getString("comment_id") ?: ""
            sheetID = bundle.getString("sheet_id") ?: ""
            sheetType = bundle.getString("sheet_type") ?: ""
            questionID = bundle.getString("question_id") ?: ""
            appType = bundle.getString("app_type").detailAppType()
            appID = bundle.getString("app_id").detailAppId()
            // Defaults to true, so the bottom bar is shown unless the caller explicitly passes
            // false.
            showBottomLayout = bundle.getBoolean("show_bottom_layout", true)
            chapterId = bundle.getString("chapter_id") ?: ""
        }
        // Must come after appID is read: the circle and experience tabs use one global official
        // flag, and every other tab asks per appID.
        isOfficial = if ("circle" == tabKey || "experience" == tabKey){
            UserUtils.getBigIsOfficial()
        }else{
            UserUtils.getIsOfficial(appID)
        }
    }

    override fun refresh() {
        // Applies the bottom bar visibility from initData, then reloads from page 1.
        mView.setVisibleBottom(showBottomLayout)
        refreshData()
    }


    override fun getAllComment() {
        // Picks the list source from tabKey, and for the three sheet tabs also from commentSource.
        // For example, tabKey "sheet_muster" with commentSource "small_copy" goes to
        // getSmallCopyIdeas, while an unrecognised tabKey uses the generic getCommentReplyList
        // with tabKey passed through.
        val observable : Observable<CommentData> = when (tabKey) {
            "circle" -> {
                //论坛评论--获取评论回复列表
                AllModelSingleton.getCommentModel().getCircleCommentList("new", questionID, "", "", "circle", currentPage, PAGE_SIZE, commentID)
            }
            //考验交流
            "experience" -> {
                AllModelSingleton.getCommentModel().getExperienceCommentReplyList(commentID, currentPage, PAGE_SIZE, UserUtils.getUserIDByAppId(appID), appID, appType)
            }
            "sheet", "sheet_test_center", "sheet_muster" -> {
                when (commentSource) {
                    //习题评论回复列表
                    "sheet" -> {
                        AllModelSingleton.getCommentModel().getSheetCommentReplyList(authorUserId, commentID, sheetType, sheetID, appID, appType, currentPage, PAGE_SIZE)
                    }
                    "small_copy" -> {
                        AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(sheetID,chapterId,"",commentID,"new","2", UserUtils.getUserIDByAppId(appID),appID,appType,currentPage,PAGE_SIZE)
                    }
                    "textbook_for_customs_clearance", "textbook_for_customs_clearance_my", "textbook_for_customs_my"->{
                        AllModelSingleton.getCommentModel().getCommentIdListInfo(commentID,appID, appType,currentPage, PAGE_SIZE)
                    }
                    else -> {
                        AllModelSingleton.getCommentModel().getSheetCommentReplyListByQuestion(authorUserId, commentID, sheetType, sheetID, appID, appType, currentPage, PAGE_SIZE)
                    }
                }
            }
            else -> {
                //通用评论--获取评论回复列表
                AllModelSingleton.getCommentModel().getCommentReplyList(authorUserId, tabKey, commentID, appID, appType, currentPage, PAGE_SIZE)
            }
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // view methods below are called on the UI thread.
        val disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CommentData> { data ->
                    mView.hideDialog()
                    data?.let {
                        // A missing list counts as 0 items. With PAGE_SIZE 20, a page of 20 keeps
                        // paging open and a page of 19 or fewer closes it.
                        noMore = (it.list?.size ?: 0) < PAGE_SIZE
                        // This check runs on every page, not only the first: a response with no
                        // replies and no info closes the screen.
                        if (it.list.isNullOrEmpty() && it.info == null) {
                            mView.finishActivity()
                        } else {
                            // Builds adapter rows: type 1 is a header row holding the reply count
                            // as text, and type 2 holds one reply each.
                            var data = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()
                            if (currentPage == 1) {
                                val info = it.info
                                if (info != null) {
                                    mView.setCommentData(info)
                                    commentInfo = it.info
                                    // The header row wraps an empty CommentListItemBean; only its
                                    // label matters, for example reply_num 12 becomes "12".
                                    data.add(PinnedHeaderEntity(CommentListItemBean(), 1, info.reply_num.toString()))
                                }
                            }
                            it.list?.forEach { item ->
                                data.add(PinnedHeaderEntity(item, 2, ""))
                            }
                            // Dislike controls are hidden only for circle, while favourite
                            // controls are hidden for circle, experience and all three sheet tabs.
                            mView.setGoneOpposLayout("circle" == tabKey)
                            mView.setGoneCollLayout("circle" == tabKey
                                    || "experience" == tabKey
                                    || "sheet" == tabKey
                                    || "sheet_muster" == tabKey
                                    || "sheet_test_center" == tabKey);
                            // Page 1 replaces the whole list and ends the refresh state; later
                            // pages append and end the load-more state.
                            if (currentPage == 1) {
                                mView.setCommentList(data)
                                mView.refreshSuccess()
                            } else {
                                mView.setMoreCommentList(data)
                                mView.loadMoreSuccess()
                            }
                        }
                    }
                }, Consumer<Throwable> {
                    // On any failure the matching loading indicator is stopped first, and then the
                    // screen is closed whatever page was being fetched.
                    mView.hideDialog()
                    if (currentPage == 1) {
                        mView.refreshSuccess()
                    } else {
                        mView.loadMoreSuccess()
                    }
                    mView.finishActivity()
                })
        addDispose(disposable)
    }

    override fun refreshData() {
        // The wait dialog opened here is closed by hideDialog in both the success and error
        // callbacks of getAllComment.
        mView.showWaitDialog("")
        currentPage = 1
        getAllComment()
    }

    override fun loadMoreData() {
        // When the last page was short, no request is made; the user sees a toast and the footer
        // shows the no-data state.
        if(noMore){
            ToastUtils.showShort("没有更多数据")
            mView.finishLoadMoreWithNoData()
        }else{
            currentPage++
            getAllComment()
        }
    }

    //点赞评论
    override fun diggComment(comment_id: String) {
        // Uses the same tabKey and commentSource routing as getAllComment, but calls the like
        // endpoints; the result is nullable, so nothing is subscribed when no observable is
        // returned.
        val observable: Observable<Any>? = when (tabKey) {
            //论坛评论--点赞评论
            "circle" -> {
                AllModelSingleton.getCommentModel().diggForumComment(questionID, comment_id, appID, appType)
            }
            //考验交流
            "experience" -> {
                AllModelSingleton.getCommentModel().diggExperienceComment(comment_id, appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "sheet", "sheet_test_center", "sheet_muster" -> {
                when (commentSource) {
                    "sheet" -> {
                        AllModelSingleton.getCommentModel().diggSheetComment(comment_id, sheetType, sheetID, appID, appType)
                    }
                    "small_copy" -> {
                        AllModelSingleton.getTiKuSCModel().diggSmallCopyIdeas(comment_id, UserUtils.getUserIDByAppId(appID),appID,appType)
                    }
                    "textbook_for_customs_clearance", "textbook_for_customs_clearance_my", "textbook_for_customs_my"->{
                        AllModelSingleton.getCommentModel().diggLectureComment(comment_id,appID, appType)
                    }
                    else -> {
                        AllModelSingleton.getCommentModel().diggSheetCommentByQuestion(comment_id, sheetType, sheetID, appID, appType)
                    }
                }

            }
            else -> {
                AllModelSingleton.getCommentModel().diggComment(UserUtils.getUserIDByAppId(appID), appID, appType, comment_id, tabKey)
            }
        }
        if (observable != null) {
            val disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Any> {
                        // A successful like broadcasts the "refresh_comment_list" string so that
                        // EventBus subscribers can reload; errors are swallowed without any
                        // feedback.
                        EventBus.getDefault().post("refresh_comment_list")
                    }, Consumer<Throwable> {})
            addDispose(disposable)
        }
    }

    //踩评论
    override fun opposComment(comment_id: String) {
        // Has no circle branch, so circle comments go to the generic opposComment along with every
        // other unmatched tabKey.
        val observable: Observable<ArrayList<Any>> = when (tabKey) {
            //考验交流
            "experience" -> {
                AllModelSingleton.getCommentModel().opposExperienceComment(comment_id, appType, appID, UserUtils.getUserIDByAppId(appID))
            }
            "sheet", "sheet_test_center", "sheet_muster" -> {
                when (commentSource) {
                    "sheet" -> {
                        AllModelSingleton.getCommentModel().opposSheetComment(comment_id, sheetType, sheetID,appID, appType)
                    }
                    "small_copy" -> {
                        AllModelSingleton.getTiKuSCModel().opposSmallCopyIdeas(comment_id, UserUtils.getUserIDByAppId(appID),appID,appType)
                    }
                    "textbook_for_customs_clearance", "textbook_for_customs_clearance_my", "textbook_for_customs_my" ->
                        AllModelSingleton.getCommentModel().opposLectureComment(comment_id, appID, appType)
                    else -> {
                        AllModelSingleton.getCommentModel().opposSheetCommentByQuestion(comment_id, sheetType, sheetID,appID, appType)
                    }
                }
            }
            else -> {
                AllModelSingleton.getCommentModel().opposComment(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, comment_id)
            }
        }
        val disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ArrayList<Any>> {
                    EventBus.getDefault().post("refresh_comment_list")
                }, Consumer<Throwable> {})

        addDispose(disposable)
    }

    //收藏评论
    override fun collComment(comment_id: String, questioID: String) {
        // No routing by tab here: a single model call receives tabKey and questioID and handles
        // every tab itself.
        val disposable = AllModelSingleton.getCommentModel().collComment(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey, comment_id, questioID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ArrayList<Any>> {
                    EventBus.getDefault().post("refresh_comment_list")
                    // After a successful favourite, two events are posted: one for comment lists
                    // and one for views showing collected comments.
                    EventBus.getDefault().post("REFRESH_COMMENT_COLL")
                }, Consumer<Throwable> {})

        addDispose(disposable)
    }
}

/*
 * Loads a goods item's appraisals page by page through the find model, keeps the accumulated list
 * and hands it to the view; it also posts replies and deletes comments or replies, optionally
 * muting the author. refreshData and loadMoreData set the isRefresh, isLoadMore, noMore and page
 * state before calling getGoodsAppraise, whose success handler reads that state to clear, append
 * or stop paging. The reply and delete calls send appId and appType, which stay empty until
 * setAppIdType runs. Every subscription observes on the main thread and is registered through
 * addDispose.
 */
package com.lorlezo.module_find.presenter

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.GoodsAppraiseContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class GoodsdAppraisePresenter : BasePresenter<GoodsAppraiseContract.View>(), GoodsAppraiseContract.Presenter {

    override fun refresh() {


    }

    private var isRefresh = false
    private var isLoadMore = false
    /**
     * Set when a load-more page comes back short or any request fails; loadMoreData then stops
     * requesting until refreshData resets it.
     */
    private var noMore=false
    private var findModel= AllModelSingleton.getFindModel()
    private var page=1
    private val PAGE_SIZE=20
    /**
     * Accumulates every loaded page; the same list instance is passed to the view on each setData.
     */
    private var appraiseList=ArrayList<GoodsAppraiseNewDataItemData>()
    var appId: String = ""
    var appType: String = ""

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }


    override fun getGoodsAppraise(goods_id : String) {
        val disposable = findModel.getAppraiseNew(
            mView.getAppraiseType(),page,PAGE_SIZE,"",goods_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A page with fewer than PAGE_SIZE items, e.g. 12 of 20, marks the end, so the
                // next loadMoreData shows the no-more toast instead of asking for the next page.
                if (isLoadMore) {
                    if(it.list.size< PAGE_SIZE) {
                        noMore=true
                    }
                    appraiseList.addAll(it.list)
                    mView.loadMoresuccess()
                } else {
                    // The list is cleared only on refresh; when both flags are false, results are
                    // appended to whatever the list already holds.
                    if (isRefresh) {
                        appraiseList.clear()
                        mView.refreshSuccess()
                    }
                    appraiseList.addAll(it.list)
                    // The counts event is posted only when the view's appraise type is empty, and
                    // never on the load-more path.
                    if(mView.getAppraiseType().isEmpty()){
                        EventBus.getDefault().post(AppraiseNumEvent(it.count,it.best,it.common,it.worst,it.img_count))
                    }
                }
                mView.setData(appraiseList)
            }, {
                // The error stops further paging, and the completion callback matching the current
                // mode is still called.
                noMore=true
                when {
                    isLoadMore -> mView.loadMoresuccess()
                    else -> mView.refreshSuccess()
                }
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * 加载更多
     */
    override fun loadMoreData() {
        isRefresh=false
        isLoadMore=true
        if(noMore){
            mView.loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
        }else {
            // The page number is advanced before the request and is not rolled back on failure.
            page += 1
            getGoodsAppraise(mView.getGoodsId())
        }
    }

    override fun refreshData() {
        isRefresh=true
        isLoadMore=false
        noMore=false
        page = 1
        getGoodsAppraise(mView.getGoodsId())
    }

    override fun addGoodsCommentReply(bean:GoodsAppraiseNewDataItemData,content:String) {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getCommentModel().addGoodsCommentReply(bean.comment_id,content,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bean.content_reply = content
                    // The reply time is recorded locally as today's date in yyyy-MM-dd form.
                    bean.ctime_reply = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                    mView.addCommentReplySuccess()
                    ToastUtils.showShort("发布成功")
                    mView.hideDialog()
                },
                {
                    // On failure only the dialog is hidden; no toast is shown and bean is left
                    // unchanged.
                    mView.hideDialog()
                }
            )
        addDispose(disposable)
    }

    override fun deleteGoodsComment(bean:GoodsAppraiseNewDataItemData,isGag:Boolean,day:String) {
        val g1 = AllModelSingleton.getCommentModel().deleteGoodsComment(bean.comment_id, appId, appType)
        if (isGag) {
            // The mute targets the comment author's user_id. zip emits only after both requests
            // emit, and their results are discarded. If either request errors, the error handler
            // runs and deleteSuccess is not called.
            val g2 = AllModelSingleton.getTiKuLineModel().userGag("", bean.user_id, day, "comment",appId, appType)
            val disposable = Observable.zip(
                g1.subscribeOn(Schedulers.io())
                , g2.subscribeOn(Schedulers.io())
            ) { t1, t2 ->
                return@zip true
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        mView.deleteSuccess(bean)
                        ToastUtils.showShort("删除并禁言成功")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        } else {
            // Without a mute, only the delete request runs, and no success toast is shown.
            val disposable =  g1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.deleteSuccess(bean)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    override fun deleteReplyComment(bean: GoodsAppraiseNewDataItemData,isGag:Boolean,day:String) {
        // A reply is removed by sending empty content through the same addGoodsCommentReply call
        // that posts replies.
        val g1 = AllModelSingleton.getCommentModel().addGoodsCommentReply(bean.comment_id,"", appId, appType)
        if (isGag) {
            // Here the mute targets reply_user_id, the reply's author, rather than the comment's
            // author.
            val g2 = AllModelSingleton.getTiKuLineModel().userGag("", bean.reply_user_id, day, "comment",appId, appType)
            val disposable = Observable.zip(
                g1.subscribeOn(Schedulers.io())
                , g2.subscribeOn(Schedulers.io())
            ) { t1, t2 ->
                return@zip true
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.deleteReplySuccess(bean)
                    ToastUtils.showShort("删除并禁言成功")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        } else {
            val disposable = g1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.deleteReplySuccess(bean)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }
}

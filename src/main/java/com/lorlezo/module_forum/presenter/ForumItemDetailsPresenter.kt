/*
 * Drives a forum post detail screen: it loads one post and its comment list, pages more comments,
 * and sends likes, favourites, deletes (optionally together with a user ban), reports, like-count
 * edits, new comments, replies and comment edits. initData fills circleId, appId and appType from
 * the Bundle, and most later requests send those fields, so it has to run before refresh. Each
 * request subscribes on the io scheduler, delivers on the main thread, reports to the contract
 * View and hands its Disposable to addDispose. getCircleDetail stores the post in info and
 * commentCount, and getComment, deleteCircle and addComment read them afterwards.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ForumItemDetailsContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

class ForumItemDetailsPresenter : BasePresenter<ForumItemDetailsContract.View>(),
        ForumItemDetailsContract.Presenter {

    var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Null until getCircleDetail succeeds; deleteCircle does nothing while it is null, and
     * addComment then gives new comments a null circle_id.
     */
    var info: ForumItemDetailBean? = null
    var circleId = ""
    var appId = ""
    var appType = ""
    //评论列表
    val pageInfo = PageInfo()
    /**
     * Sort type sent with every comment-list request and copied into the header's orderType; it is
     * public, so the View can change it and then call getComment to reload in the new order.
     */
    var currentCommentType = "hot"
    /**
     * Kept as a string because it is passed straight into the header entity's third argument.
     */
    var commentCount = "0"

    /**
     * A missing circle_id becomes an empty string; app_id and app_type go through the nullable
     * extensions detailAppId and detailAppType even when the bundle or key is absent.
     */
    override fun initData(bundle: Bundle?) {
        circleId = bundle?.getString("circle_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        getCircleDetail(circleId)
    }

    override fun getCircleDetail(circle_id: String) {
        // Both the success and the error branch hide this dialog.
        mView.showWaitDialog("加载中")
        val disposable = mLineModel.getForumCircleDetail(circle_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    info = it
                    commentCount = it.comment_count.checkNullOrEmptyReturn0()
                    // The comment list loads only after the detail succeeds, so the header built
                    // in getComment gets the commentCount just stored.
                    getComment()
                    mView.hideDialog()
                    mView.showDetailData(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // On failure info keeps its previous value and no comment list is requested.
                    mView.loadFailed()
                })
        addDispose(disposable)
    }

    /**
     * Rebuilds the whole list from the first page, with one header entity (type 1) ahead of the
     * comment entities (type 2).
     */
    override fun getComment() {
        // getMoreComment advances this same pageInfo, so paging continues from the page that
        // getComment reset.
        pageInfo.reset()
        val tempCommentList = arrayListOf<PinnedHeaderEntity<ForumCommentBean>>()
        val disposable = AllModelSingleton.getCommentModel().getNewForumCommentList(circleId, currentCommentType, appId, appType, pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    val bean = ForumCommentBean()
                    bean.orderType = currentCommentType
                    // The header carries the sort type and an empty flag, so it is shown even when
                    // there are no comments.
                    bean.isShowEmpty = it.isNullOrEmpty()
                    tempCommentList.add(PinnedHeaderEntity(bean, 1, commentCount))
                    for (item in it) {
                        tempCommentList.add(PinnedHeaderEntity(item, 2, ""))
                    }
                    // The second argument says whether more pages may exist: with pageSize 10, 10
                    // items gives true and 7 gives false.
                    mView.showCommentList(tempCommentList, it.size >= pageInfo.pageSize)
                }, {
                    // A failed load still shows a header, marked empty, with loading more turned
                    // off.
                    val bean = ForumCommentBean()
                    bean.orderType = currentCommentType
                    bean.isShowEmpty = true
                    tempCommentList.add(PinnedHeaderEntity(bean, 1, commentCount))
                    mView.showCommentList(tempCommentList, false)
                })
        addDispose(disposable)
    }

    override fun getMoreComment() {
        // The page is advanced before the request, so a failed request still leaves pageInfo on
        // the next page.
        pageInfo.nextPage()
        val disposable = AllModelSingleton.getCommentModel().getNewForumCommentList(circleId, currentCommentType, appId, appType, pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val list = arrayListOf<PinnedHeaderEntity<ForumCommentBean>>()
                    for (item in it) {
                        list.add(PinnedHeaderEntity(item, 2, ""))
                    }
                    // Appended items are type 2 only, with no header, since the header is already
                    // in the list from getComment.
                    mView.showMoreCommentList(list, it.size >= pageInfo.pageSize)
                }, {
                    // Errors are not shown; an empty list with hasMore false stops further paging.
                    mView.showMoreCommentList(arrayListOf(), false)
                })
        addDispose(disposable)
    }

    override fun diggComment(bean: ForumCommentBean) {
        // No result reaches the View, so the caller updates the like state itself.
        val disposable = AllModelSingleton.getCommentModel().diggForumComment(circleId, bean.comment_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        addDispose(disposable)
    }

    override fun diggCircle() {
        val disposable = mLineModel.forumCircleDigg(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDiggResult()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun collCircle() {
        val disposable = mLineModel.forumCircleColl(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showCollResult()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun deleteCircle(isGagDelete: Boolean, isGag: Boolean, day: String) {
        // Inside run, create_time and big_user_id are read from the loaded post; with no post
        // loaded nothing happens.
        info?.run {
            val current = TimeUtils.getNowMills()
            // create_time is in seconds and is turned into milliseconds to compare with
            // getNowMills.
            val post = create_time.checkNullOrEmptyReturn0().toLong() * 1000
            // 86400000 ms is 24 hours; a post 25 hours old (90,000,000 ms) is refused unless
            // isGagDelete skips the age check.
            if (current - post >= 86400000 && !isGagDelete) {
                ToastUtils.showShort("发布帖子时间超出24小时，不可删除")
                return
            }
            val deleteObservable = AllModelSingleton.getForumModel().deleteForumCircle(circleId)
            if (isGag) {
                var gagObservable = AllModelSingleton.getTiKuLineModel().userGag(big_user_id, "", day, "circle", appId, appType)
                // zip runs delete and ban in parallel on io and emits only after both have
                // emitted; an error from either one goes to the error branch.
                val disposable = Observable.zip(deleteObservable.subscribeOn(Schedulers.io()), gagObservable.subscribeOn(Schedulers.io()), BiFunction<Any, Any, Boolean> { _, _ -> true })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Other screens subscribed to the default EventBus receive this string
                            // event, then this screen is closed.
                            EventBus.getDefault().post("FORUM_DELETE")
                            toastDeleteSuccess(isGag)
                            mView.hideDialog()
                            mView.finishActivity()
                        }, {
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                addDispose(disposable)
            } else {
                val disposable = deleteObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            EventBus.getDefault().post("FORUM_DELETE")
                            toastDeleteSuccess(isGag)
                            mView.hideDialog()
                            mView.finishActivity()
                        }, {
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                addDispose(disposable)
            }


        }
    }

    /**
     * result is called only after the server confirms, so the caller can remove the comment from
     * its list.
     */
    override fun deleteComment(bean: ForumCommentBean, isGagDelete: Boolean, isGag: Boolean, day: String, result: () -> Unit) {
        val current = TimeUtils.getNowMills()
        // Same 24-hour rule as deleteCircle, measured from the comment's ctime in seconds.
        val post = bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000
        if (current - post >= 86400000 && !isGagDelete) {
            ToastUtils.showShort("发布评论时间超出24小时，不可删除")
            return
        }
        // A null comment_id is sent as an empty string.
        val deleteObservable = AllModelSingleton.getCommentModel().deleteForumComment(circleId, bean.comment_id ?: "", appId, appType)
        if (isGag) {
            // The ban targets the comment's author and is tagged "comment", where deleteCircle
            // uses "circle".
            var gagObservable = AllModelSingleton.getTiKuLineModel().userGag(bean.big_user_id, "", day, "comment", appId, appType)
            val disposable = Observable.zip(deleteObservable.subscribeOn(Schedulers.io()), gagObservable.subscribeOn(Schedulers.io()), BiFunction<Any, Any, Boolean> { _, _ -> true })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        toastDeleteSuccess(isGag)
                        result()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        } else {
            val disposable = deleteObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        toastDeleteSuccess(isGag)
                        result()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }

    }

    override fun report(bean: ForumCommentBean, reportBean: OnLineReportData?) {
        // Without a chosen report reason nothing is sent and no dialog is shown.
        if (reportBean == null) return
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTiKuLineModel().reportForumContent(bean.comment_id, circleId, reportBean.tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("举报成功")
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * The local bean gets the new count only after the server accepts it, then the adapter is
     * refreshed.
     */
    override fun editDiggCount(bean: ForumCommentBean, count: String) {
        val disposable = AllModelSingleton.getForumModel().editCommentDiggCount(circleId, bean.comment_id, count, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean.digg_count = count
                    mView.refreshAdapter()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Builds one chain: prepare the image, upload it if needed, post the comment, then insert a
     * local copy so the list updates without reloading.
     */
    override fun addComment(parentBean: ForumCommentBean?, bean: ForumCommentBean?, content: String, imgPath: String, isReply: Boolean) {
        mView.showWaitDialog("")
        val disposable = Observable.just(imgPath)
                .map {
                    // No image gives an empty file list; a local path (no "http") is compressed;
                    // an existing remote URL also gives an empty list so it is not uploaded again.
                    if (it.isEmpty()) return@map arrayListOf<File>()
                    if (!it.contains("http")) {
                        return@map Luban.with(BaseApplication.context()).compressImg(it)
                    } else {
                        return@map arrayListOf<File>()
                    }
                }
                .flatMap {
                    // With no files to upload, the path itself is emitted, so a remote URL goes on
                    // unchanged and an empty path becomes an empty list.
                    if (it.isEmpty()) {
                        Observable.create<List<String>> { emitter ->
                            if (imgPath.checkNotEmpty()) {
                                emitter.onNext(mutableListOf(imgPath))
                            } else {
                                emitter.onNext(mutableListOf())
                            }
                        }
                    } else {
                        // Uploads the compressed files; the next step uses only the first URL
                        // returned.
                        AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }

                }
                .flatMap {
                    AllModelSingleton.getForumModel()
                            .addForumComment(circleId, bean?.comment_id, content, if (it.isNotEmpty()) {
                                it[0]
                            } else {
                                ""
                            }, appId, appType)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response is turned back into JSON to read its comment_id, which becomes
                    // the id of the local copy.
                    val id = JsonUtils.getString(GsonUtils.toJson(it), "comment_id")
                    val commentBean = ForumCommentBean()
                    commentBean.circle_id = info?.id
                    commentBean.comment_id = id
                    commentBean.big_user_id = UserUtils.getBigUserID()
                    commentBean.avatar = UserUtils.getUserIcon()
                    commentBean.nickname = UserUtils.getUserName()
                    commentBean.publish_time = "1秒前"
                    // ctime is set in seconds, matching the seconds-based age check in
                    // deleteComment.
                    commentBean.ctime = (TimeUtils.getNowMills() / 1000).toString()
                    commentBean.content = content
                    // The local copy keeps the path the user picked, not the uploaded URL.
                    commentBean.img_url = imgPath
                    commentBean.is_official = UserUtils.getIsOfficialStr()
                    commentBean.postgraduate_name = UserUtils.getUserPostgraduateName()
                    commentBean.reply_comment_count = "0"
                    commentBean.to_big_user_id = bean?.big_user_id
                    commentBean.to_nickname = bean?.nickname
                    if (isReply) {
                        // Replies are stored under parentBean when given, or else under the
                        // replied-to bean.
                        val father = parentBean ?: bean
                        // showReplyCount defaults to 1 when the parent has none.
                        var replyCount = father?.showReplyCount ?: 1

                        commentBean.parent_id = bean?.comment_id
                        var list = father?.reply_comment
                        if (father != null && (list == null || list.isNullOrEmpty())) {
                            father.reply_comment = arrayListOf()
                        }
                        if (father != null) {
                            val temp = father.reply_comment
                            if (temp != null) {
                                // The new reply goes right after the replies already shown: with 3
                                // stored replies and replyCount 1 it is inserted at index 1 and
                                // showReplyCount becomes 2; with an empty list it is appended at
                                // index 0.
                                if (temp.size >= replyCount) {
                                    temp.add(replyCount, commentBean)
                                } else {
                                    temp.add(commentBean)
                                }
                            }
                        }
                        father?.showReplyCount = replyCount + 1
                        mView.updateCommentSuccess()
                    } else {
                        // A top-level comment is passed on as a type-2 item, for the View to place
                        // in the list itself.
                        mView.sendCommentSuccess(PinnedHeaderEntity(commentBean, 2, ""))
                    }
                    mView.showDataPushComment()
                    ToastUtils.showShort("发布成功")
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    /**
     * Uses the same image steps as addComment, then edits the existing comment instead of creating
     * one.
     */
    override fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, position: Int) {
        mView.showWaitDialog("")
        val disposable = Observable.just(imgPath)
                .map {
                    if (it.isEmpty()) return@map arrayListOf<File>()
                    if (!it.contains("http")) {
                        return@map Luban.with(BaseApplication.context()).compressImg(it)
                    } else {
                        return@map arrayListOf<File>()
                    }
                }
                .flatMap {
                    if (it.isEmpty()) {
                        Observable.create<List<String>> { emitter ->
                            if (imgPath.checkNotEmpty()) {
                                emitter.onNext(mutableListOf(imgPath))
                            } else {
                                emitter.onNext(mutableListOf())
                            }
                        }
                    } else {
                        AllModelSingleton.getTiKuLineUploadModel().addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }

                }
                .flatMap {
                    // The bean's img_url is set to the uploaded or passed-on URL before the
                    // request, so editForumComment sends that value.
                    bean.img_url = if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        ""
                    }
                    AllModelSingleton.getForumModel()
                            .editForumComment(circleId, bean.comment_id, content, bean.img_url, appId, appType)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean.content = content
                    // After success the bean's img_url is set to the path passed in, replacing the
                    // URL stored before the request.
                    bean.img_url = imgPath
                    mView.updateCommentSuccess()
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    /**
     * Chooses the success message by whether a ban was sent along with the delete.
     */
    private fun toastDeleteSuccess(isGag: Boolean) {
        if (isGag) {
            ToastUtils.showShort("删除并禁言成功")
        } else {
            ToastUtils.showShort("删除成功")
        }
    }
}

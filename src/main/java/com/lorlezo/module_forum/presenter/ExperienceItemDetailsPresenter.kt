/*
 * Runs the detail screen for one experience entry. It loads the entry, then its first page of
 * comments, and handles paging, posting, editing, deleting, reporting and liking comments, as well
 * as collecting and sharing the entry. initData has to run first, because every request reads
 * experienceId, appId and appType from the extras it stores. Each request subscribes on the io
 * scheduler, observes on the main thread and is registered through addDispose. getComment and
 * getMoreComment share pageInfo and currentCommentType: the first resets paging and the second
 * advances it, and their lists use type 1 for the header row and type 2 for comment rows.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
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
import com.lorlezo.module_forum.contract.ExperienceItemDetailsContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

class ExperienceItemDetailsPresenter : BasePresenter<ExperienceItemDetailsContract.View>(), ExperienceItemDetailsContract.Presenter {
    /**
     * Holds the last entry loaded by experienceInfo; it stays null until that request succeeds.
     */
    var info: ExperienceInfoBean? = null
    var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Stays empty until initData finds "experience_id" in the extras, and every request sends it
     * as the entry key.
     */
    var experienceId: String = ""
    var appId = ""
    var appType = ""
    val pageInfo = PageInfo()
    /**
     * Sent as the order type of each comment page request and copied into the header row's
     * orderType.
     */
    var currentCommentType = "hot"
    /**
     * Taken from the loaded entry's comment_count and shown as the third argument of the header
     * row that getComment builds.
     */
    var commentCount = "0"

    /**
     * When extras is null nothing is assigned, so the empty defaults above stay in place.
     */
    override fun initData(extras: Bundle?) {
        extras?.apply {
            experienceId = this.getString("experience_id", "")
            appId = this.getString("app_id").detailAppId()
            appType = this.getString("app_type").detailAppType()
        }
    }

    /**
     * On success the event string "collect_ex_update" goes out to EventBus before the view gets
     * "200"; on any error the view gets "202" instead.
     */
    override fun experienceCollection() {
        val subscribe = mLineModel.experienceCollection(experienceId, appId, appType, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post("collect_ex_update")
                    mView.showData("200")
                }, {
                    mView.showData("202")
                })
        addDispose(subscribe)
    }

    override fun experienceInfo() {
        // When offline no request is made, and the retry lambda simply calls this method again.
        if (!NetworkUtils.isConnected()) {
            mView.showLoadDataNetError {
                experienceInfo()
            }
        } else {
            mView.showWaitDialog("加载中")
            val subscribe = mLineModel.experienceInfo(experienceId, appId, appType, UserUtils.getUserIDByAppId(appId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The entry is kept, its appId and appType are stamped onto the bean, and
                        // the first comment page is requested before the entry is shown.
                        info = it
                        // The raw comment_count is passed through checkNullOrEmptyReturn0 before
                        // it is used for the header row.
                        commentCount = it.comment_count.checkNullOrEmptyReturn0()
                        it.appId = appId
                        it.appType = appType
                        getComment()
                        mView.showExperienceInfo(it)
                        mView.showLoadDataNetSuccess()
                        mView.hideDialog()
                    }, {
                        // Any load failure hides the dialog, shows the error text and closes the
                        // screen, so the screen never stays open without an entry.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.finishActivity()
                    })
            addDispose(subscribe)
        }
    }

    /**
     * Loads the first comment page and replaces the list, starting with a header row that carries
     * the sort type and comment count.
     */
    override fun getComment() {
        // Resetting first means a sort change or reload always asks for the first page, whatever
        // getMoreComment reached.
        pageInfo.reset()
        val tempCommentList = ArrayList<PinnedHeaderEntity<ForumCommentBean>>()
        val subscribe = AllModelSingleton.getCommentModel().getNewExperienceCommentList(experienceId,
                currentCommentType,
                appId,
                appType,
                pageInfo.page,
                pageInfo.pageSize
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tempCommentList.add(PinnedHeaderEntity(ForumCommentBean().apply {
                        orderType = currentCommentType
                        // isShowEmpty lets the header row show the empty state when the page has
                        // no comments.
                        isShowEmpty = it.isNullOrEmpty()
                    }, 1, commentCount))
                    for (it1 in it) {
                        tempCommentList.add(PinnedHeaderEntity(it1, 2, ""))
                    }
                    // More pages are assumed only when a full page came back, e.g. pageSize 10
                    // with 10 items gives true and 7 items gives false.
                    mView.showCommentList(tempCommentList, it.size >= pageInfo.pageSize)
                }, {
                    // On error the list still gets its header row, marked empty, and paging is
                    // reported as finished.
                    tempCommentList.add(PinnedHeaderEntity(ForumCommentBean().apply {
                        orderType = currentCommentType
                        isShowEmpty = true
                    }, 1, commentCount))
                    mView.showCommentList(tempCommentList, false)
                })
        addDispose(subscribe)
    }

    /**
     * Requests the next page and hands only type-2 comment rows to showMoreCommentList, with no
     * header, so they can be appended to the existing list.
     */
    override fun getMoreComment() {
        // The page counter is advanced before the request is sent.
        pageInfo.nextPage()
        val subscribe = AllModelSingleton.getCommentModel().getNewExperienceCommentList(experienceId,
                currentCommentType,
                appId,
                appType,
                pageInfo.page,
                pageInfo.pageSize
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    val tempCommentList = ArrayList<PinnedHeaderEntity<ForumCommentBean>>()
                    for (it1 in list) {
                        tempCommentList.add(PinnedHeaderEntity(it1, 2, ""))
                    }
                    mView.showMoreCommentList(tempCommentList, list.size >= pageInfo.pageSize)
                }, {
                    // On error the view gets an empty list and is told there is nothing more.
                    mView.showMoreCommentList(ArrayList(), false)
                })
        addDispose(subscribe)
    }

    /**
     * Records a share of the given type; on failure the screen is closed before the error is
     * shown.
     */
    override fun experienceShare(shareType: String) {
        val subscribe = mLineModel.experienceShare(experienceId, shareType, UserUtils.getUserIDByAppId(appId), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDataShare()
                }, {
                    mView.finishActivity()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(subscribe)
    }

    /**
     * The request uses the id passed in, not experienceId, and the digg flag is handed back to
     * showDigg unchanged once the request succeeds.
     */
    override fun diggExperience(id: String, digg: Boolean) {
        val subscribe = mLineModel.diggExperience(id, appId, appType, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDigg(digg)
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
        addDispose(subscribe)
    }

    /**
     * Uploads an optional image, posts the comment and then adds a locally built copy to the view.
     * The copy is a reply when isReplyComment is set and a top-level comment otherwise.
     */
    override fun addComment(replyComment: ForumCommentBean?, comment: ForumCommentBean?, content: String, imgPath: String, isReplyComment: Boolean) {
        mView.showWaitDialog("")
        val subscribe = Observable.just(imgPath)
                .map {
                    // only local files are compressed and uploaded
                    if (it.isEmpty()) {
                        // An empty path means no image, so there are no files to upload.
                        return@map ArrayList<File>()
                    } else if (!it.contains("http")) {
                        // A path without "http" is treated as a local file and compressed with
                        // Luban before upload.
                        return@map Luban.with(BaseApplication.context())
                                .compressImg(it)
                    } else {
                        val list = ArrayList<File>()
                        // A remote URL needs no upload, so it also yields an empty file list.
                        return@map list
                    }
                }
                .flatMap {
                    // With no files, a single list is emitted by hand: it holds imgPath when that
                    // path is non-empty (the remote URL case) and is empty otherwise. With files,
                    // the upload returns the stored URLs.
                    return@flatMap if (it.isEmpty()) {
                        ObservableSource<List<String>> { o ->
                            if (imgPath.checkNotEmpty()) {
                                val stringList = mutableListOf(imgPath)
                                o.onNext(stringList)
                            } else {
                                o.onNext(ArrayList())
                            }
                        }
                    } else {
                        AllModelSingleton.getTiKuLineUploadModel()
                                .addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }
                }
                .flatMap {
                    // Only the first URL is sent. The target comment's id and user id become empty
                    // strings when comment is null, as for a top-level comment.
                    AllModelSingleton.getCommentModel()
                            .addExperienceComment(experienceId, comment?.comment_id ?: "", if (it.isNotEmpty()) it[0] else "", comment?.user_id ?: "", content, appType, appId, UserUtils.getUserIDByAppId(appId))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response is turned back into JSON, and code, message and data are read
                    // from it as strings; any code other than "200" shows the server message and
                    // stops.
                    val json = GsonUtils.toJson(it)
                    val obj = JsonUtils.getString(json, "data")
                    if (JsonUtils.getString(json, "code") != "200") {
                        mView.hideDialog()
                        ToastUtils.showShort(JsonUtils.getString(json, "message"))
                        return@subscribe
                    }

                    // Builds the new comment on the client from the user's own profile and the
                    // returned comment_id, so the list can update without reloading.
                    val bean = ForumCommentBean()
                    bean.circle_id = experienceId
                    bean.comment_id = JsonUtils.getString(obj, "comment_id")
                    bean.big_user_id = UserUtils.getBigUserID()
                    bean.user_id = UserUtils.getUserIDByAppId(appId)
                    bean.avatar = UserUtils.getUserIcon()
                    bean.nickname = UserUtils.getUserName()
                    bean.publish_time = "1秒前"
                    // ctime is stored in seconds, the same unit deleteComment expects when it
                    // checks the 24-hour limit.
                    bean.ctime = (TimeUtils.getNowMills() / 1000).toString()
                    bean.content = content
                    // The path the user picked is kept here, not the uploaded URL.
                    bean.img_url = imgPath
                    bean.is_official = UserUtils.getIsOfficialStr()
                    bean.postgraduate_name = UserUtils.getUserPostgraduateName()
                    bean.reply_comment_count = "0"

                    bean.to_big_user_id = comment?.big_user_id
                    bean.to_nickname = comment?.nickname
                    // f_id is the target's f_id and big_user_id joined with a comma.
                    bean.f_id = comment?.f_id + "," + comment?.big_user_id

                    // The reply goes into replyComment when one is given, otherwise into comment,
                    // while parent_id always points at comment.
                    if (isReplyComment) {
                        val currentComment = replyComment ?: comment
                        // showReplyCount is the insert index, and it defaults to 1 when the target
                        // or its count is null.
                        val position = currentComment?.showReplyCount ?: 1
                        bean.parent_id = comment?.comment_id

                        if (currentComment?.reply_comment.isNullOrEmpty()) {
                            currentComment?.reply_comment = ArrayList()
                        }

                        // The elvis applies first, so an absent list counts as size 0; e.g. 3
                        // replies and position 2 inserts at index 2, while 1 reply and position 2
                        // appends.
                        if (currentComment?.reply_comment?.size ?: 0 >= position) {
                            currentComment?.reply_comment?.add(position, bean)
                        } else {
                            currentComment?.reply_comment?.add(bean)
                        }
                        // Moving the index past the new reply keeps the next local reply after
                        // this one.
                        currentComment?.showReplyCount = position + 1

                        mView.updateCommentSuccess()
                    } else {
                        // A top-level comment is handed over as a type-2 row, the same type the
                        // paged lists use.
                        mView.sendCommentSuccess(PinnedHeaderEntity(bean, 2, ""))
                    }

                    // Runs for both reply and top-level comments, after the matching success
                    // callback.
                    mView.showCommentData()
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(subscribe)
    }

    /**
     * Fire and forget: no success or error handler, and the view is not updated here.
     */
    override fun diggComment(comment: ForumCommentBean) {
        val subscribe = AllModelSingleton.getCommentModel().diggExperienceComment(comment.comment_id
                ?: "", appType, appId, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        addDispose(subscribe)
    }

    override fun deleteComment(comment: ForumCommentBean, isGagDelete: Boolean, isGag: Boolean, gagDay: String, success: () -> Unit) {
        // ctime is in seconds and is compared in milliseconds; e.g. a comment 25 hours old gives
        // 90,000,000 ≥ 86,400,000 and is refused. isGagDelete skips this limit.
        if (TimeUtils.getNowMills() - (comment.ctime.checkNullOrEmptyReturn0()).toLong() * 1000 >= 1000 * 60 * 60 * 24 && !isGagDelete) {
            ToastUtils.showShort("发布评论时间超出24小时，不可删除")
            return
        }

        val deleteCommentObservable = AllModelSingleton.getCommentModel().deleteExperienceComment(comment.comment_id
                ?: "", appType, appId, UserUtils.getUserIDByAppId(appId))

        // When muting as well, the delete and the mute run side by side on io, and zip ignores
        // both results.
        if (isGag) {
            val gagObservable = AllModelSingleton.getTiKuLineModel().userGag(comment.big_user_id, "", gagDay, "comment", appId, appType)

            // The success branch runs only after both calls have emitted, and an error from either
            // one goes to the error branch.
            val subscribe = Observable.zip(deleteCommentObservable.subscribeOn(Schedulers.io()), gagObservable.subscribeOn(Schedulers.io()),
                    BiFunction<Any, Any, Boolean> { t1, t2 ->
                        return@BiFunction true
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        toastDeleteSuccess(isGag)
                        // The caller's success callback runs only after the server confirms the
                        // delete.
                        success.invoke()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(subscribe)
        } else {
            val subscribe = deleteCommentObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        toastDeleteSuccess(isGag)
                        success.invoke()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(subscribe)
        }
    }

    /**
     * Files a report for a comment under the "experience" type using the chosen tag; a null
     * reportData does nothing and shows no dialog.
     */
    override fun report(comment: ForumCommentBean, reportData: OnLineReportData?) {
        if (reportData == null) {
            return
        }
        mView.showWaitDialog("")
        val subscribe = AllModelSingleton.getCommentModel().addCommentReport(UserUtils.getUserIDByAppId(appId), appId, appType, "experience",
                comment.comment_id ?: "", "3", reportData.tags_id ?: "", reportData.tags_name ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("举报成功")
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(subscribe)
    }

    /**
     * The local digg_count changes only after the server accepts the new value, and then the
     * adapter is refreshed.
     */
    override fun editDiggCount(comment: ForumCommentBean, diggCount: String) {
        val subscribe = AllModelSingleton.getForumModel().editCommentDiggCount(experienceId, comment.comment_id, diggCount, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    comment.digg_count = diggCount
                    mView.refreshAdapter()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(subscribe)
    }

    override fun refresh() {
    }

    /**
     * Edits a comment's text and image, using the same compress-or-reuse image pipeline as
     * addComment.
     */
    override fun updateComment(comment: ForumCommentBean, content: String, imgPath: String, position: Int) {
        mView.showWaitDialog("")
        val subscribe = Observable.just(imgPath)
                .map {
                    if (it.isEmpty()) {
                        return@map ArrayList<File>()
                    } else if (!it.contains("http")) {
                        return@map Luban.with(BaseApplication.context())
                                .compressImg(it)
                    } else {
                        val list = ArrayList<File>()
                        return@map list
                    }
                }
                .flatMap {
                    return@flatMap if (it.isEmpty()) {
                        ObservableSource<List<String>> { o ->
                            if (imgPath.checkNotEmpty()) {
                                val stringList = mutableListOf(imgPath)
                                o.onNext(stringList)
                            } else {
                                o.onNext(ArrayList())
                            }
                        }
                    } else {
                        AllModelSingleton.getTiKuLineUploadModel()
                                .addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                    }
                }.flatMap {
                    // img_url is set to the uploaded or reused URL, or to an empty string, before
                    // the edit request, which then sends this field.
                    comment.img_url = if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        ""
                    }
                    AllModelSingleton.getCommentModel()
                            .editExperienceComment(comment.comment_id ?: "", comment.img_url ?: "", content, appType, appId, UserUtils.getUserIDByAppId(appId))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    comment.content = content
                    // After success the local object gets back the path the user picked, the same
                    // as new comments built in addComment.
                    comment.img_url = imgPath
                    mView.updateCommentSuccess()
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(subscribe)
    }

    /**
     * The toast says whether the user was also muted, which depends on isGag.
     */
    private fun toastDeleteSuccess(isGag: Boolean) {
        if (isGag) {
            ToastUtils.showShort("删除并禁言成功")
        } else {
            ToastUtils.showShort("删除成功")
        }
    }


}

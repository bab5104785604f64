/*
 * Shows a single message notification and acts on it. getMessageInfo loads a MessageInfoBean on
 * the IO scheduler. showDetails stores the bean in messageInfo and sets the view's title, sender
 * header, like strip, content, reply and topic panels, and "look" link from the bean's type and
 * t_type codes. The user actions read that stored bean, so they do nothing until a load has
 * succeeded. Question and test-point targets zip a question request with a saved-answers request,
 * merge the answers, park the result in QuestionConstants and then open an ARouter route.
 */
package com.lorlezo.lib_model.presenter

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.MessageInfoBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.contract.MessageInfoContract
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * mView is only ever reached through ?., so every view update silently does nothing when no view
 * is attached.
 */
class MessageInfoPresenter : BasePresenter<MessageInfoContract.View>(),
    MessageInfoContract.Presenter {
    /**
     * Last bean delivered to showDetails. It is null until the first successful load, and the
     * action methods that read it return without effect while it is null.
     */
    var messageInfo: MessageInfoBean? = null
    override fun refresh() {

    }

    /**
     * Taken from AllModelSingleton when the presenter is created. goDetails and getPointInfo call
     * AllModelSingleton.tiKuLineModel directly instead of this field.
     */
    private var mLineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    /**
     * Arguments from the latest getMessageInfo call. goDetails reuses appId and appType for the
     * question lookup and route, while other paths read app_id and app_type from the bean itself.
     */
    var messageId: String? = ""
    /**
     * Reply image URL copied from the loaded comment in showDetails. It is null when the bean has
     * no comment.
     */
    var imgUrl: String? = ""
    var appId: String = ""
    var appType: String = ""
    /**
     * The arguments are recorded before subscribing. A failed request only shows a toast and
     * leaves any previously loaded messageInfo in place.
     */
    override fun getMessageInfo(messageId: String?, appId: String, appType: String) {
        this.messageId = messageId
        this.appId = appId
        this.appType = appType
        val disposable = mLineModel.getMessageInfo(messageId, appId, appType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showDetails(it)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        // Registered with addDispose, like every subscription in this class.
        addDispose(disposable)
    }

    /**
     * Renders a bean in three independent passes. First the title is chosen by type. Then the
     * header, like strip and body panels are chosen by type, falling back to t_type. Last, the
     * link label is chosen by t_type alone. Codes are compared as strings, so an unmatched type
     * falls to the else title; for example, type "3" gets the comment-reply title.
     */
    private fun showDetails(bean: MessageInfoBean) {
        // Saved before any rendering. The action methods read this same object, and diggComment
        // later changes its comment in place.
        messageInfo = bean
        when {
            bean.type == "15" -> {
                //话题邀请
                mView?.setTitle("话题邀请")
            }
            // Types 9 and 7, like type 50 below, get an empty title.
            bean.type == "9" || bean.type == "7" -> {
                mView?.setTitle("")
            }
            bean.type == "10" -> {
                mView?.setTitle("反馈的回复")
            }
            bean.type == "1" -> {
                mView?.setTitle("经验的评论")
            }
            bean.type == "2" -> {
                mView?.setTitle("帖子的评论")
            }
            bean.type == "30" -> {
                mView?.setTitle("拼团成功")
            }
            bean.type == "35" -> {
                mView?.setTitle("订单即将到期")
            }
            // Types 40 and 60 share the correction-reply title. The body pass also handles them
            // together.
            bean.type == "40" || bean.type == "60" -> {
                mView?.setTitle("纠错的回复")
            }
            bean.type == "50" -> {
                mView?.setTitle("")
            }
            else -> {
                mView?.setTitle("评论的回复")
            }
        }
        mView?.showAvatar(bean.from_avatar)
        mView?.showNickName(bean.from_nickname)
        // The subtitle is type_title and create_time joined by one space. A null field prints as
        // the text null through the string template.
        mView?.showDes("${bean.type_title} ${bean.create_time}")
        //判断是否是官方
        mView?.isOfficial(bean.from_is_official == "1")
        // Null when the message has no comment; the view receives that null as it is.
        imgUrl = bean?.comment?.img_url
        mView?.showReplyImg(imgUrl)
        // Only types 1, 2 and 3 show the like and reply strip. Missing counts default to "0", and
        // the comment shows as liked only when is_digg equals "1".
        if (bean.type == "1" || bean.type == "2" || bean.type == "3") {
            mView?.showDiggCount(
                bean?.comment?.digg_count ?: "0",
                bean?.comment?.is_digg == "1"
            )
            mView?.showReplyCount(bean?.comment?.reply_num ?: "0")
            mView?.showDiggLayout(true)
        } else {
            mView?.showDiggLayout(false)
        }
        //有回复内容的消息提醒
        if (bean.type == "3") {
            // Type 3 shows the incoming reply as the main text and the user's own earlier reply
            // under their nickname, with both the content and reply panels visible.
            mView?.showMessageContent(bean.content, false)
            mView?.showMyNickName("${bean.nickname} (我):")
            mView?.showMyContent(bean?.comment?.replay?.content)
            mView?.showContentLayout(true)
            mView?.showReplyLayout(true)
            //话题邀请
        } else if (bean.type == "15") {
            // A topic invitation hides both panels and shows the topic card instead. For example,
            // counts 12 and 340 give "12个帖子·340次浏览".
            mView?.showContentLayout(false)
            mView?.showReplyLayout(false)
            mView?.showTopicLayout(
                bean.content,
                "${bean.topic_circle_count}个帖子·${bean.topic_browse_sum}次浏览"
            )
        } else if (bean.type == "5") {
            // Type 5 hides only the reply panel and does not change the content panel's
            // visibility. The true flag with the content is passed in both notice-style branches.
            mView?.showReplyLayout(false)
            mView?.showSecondTitle(bean.title)
            mView?.showMessageContent(bean.content, true)
        } else if (bean.type == "6" || bean.type == "30" || bean.type == "35" || bean.type == "50") {
            // Types 6, 30, 35 and 50 hide both panels and show a second title above the content.
            mView?.showReplyLayout(false)
            mView?.showContentLayout(false)
            mView?.showSecondTitle(bean.title)
            mView?.showMessageContent(bean.content, true)
        } else {
            // All remaining types decide by t_type. Feedback (t_type 10) and types 40 and 60 show
            // feedback_reply_conetent as the main text; every other message shows content.
            if (bean.t_type == "10" || bean.type == "40" || bean.type == "60") {
                mView?.showMessageContent(bean.feedback_reply_conetent, false)
            } else {
                mView?.showMessageContent(bean.content, false)
            }
            // Only t_types 2, 4, 10, 40 and 60 reveal the user's own text, taken from
            // experience_title, circle_title or feedback_conetent. The 10/40/60 group keeps the
            // reply panel hidden. Any other value, listed or not, hides both panels.
            when (bean.t_type) {
                "1", "8" -> {
                    mView?.showContentLayout(false)
                    mView?.showReplyLayout(false)
                }
                "2" -> {
                    mView?.showMyNickName("${bean.nickname} (我):")
                    mView?.showMyContent(bean.experience_title)
                    mView?.showContentLayout(true)
                    mView?.showReplyLayout(true)
                }
                "4" -> {
                    mView?.showMyNickName("${bean.nickname} (我):")
                    mView?.showMyContent(bean.circle_title)
                    mView?.showContentLayout(true)
                    mView?.showReplyLayout(true)
                }
                "6", "30","35", "50", "5", "7", "9" -> {
                    mView?.showContentLayout(false)
                    mView?.showReplyLayout(false)
                }
                "10", "40", "60" -> {
                    mView?.showMyNickName("${bean.nickname} (我):")
                    mView?.showMyContent(bean.feedback_conetent)
                    mView?.showContentLayout(true)
                    mView?.showReplyLayout(false)
                }
                else -> {
                    mView?.showContentLayout(false)
                    mView?.showReplyLayout(false)
                }
            }
        }
        // The link label depends on t_type alone and sits beside goDetails, which dispatches on
        // the same codes. Codes without a label, including 10, 40 and 60, hide the link.
        when (bean.t_type) {
            "1", "8" -> {
                //原题
                mView?.showLook(true, "查看原题 >")
            }
            "2" -> {
                //查看经验
                mView?.showLook(true, "查看经验 >")
            }
            "4" -> {
                //查看原帖
                mView?.showLook(true, "查看原帖 >")
            }
            "30","35" -> {
                //查看订单
                mView?.showLook(true, "查看订单 >")
            }
            "5" -> {
                //视频详情
                mView?.showLook(true, "查看视频 >")
            }
            "6" -> {
                //考点
                mView?.showLook(true, "查看考点 >")
            }
            "7" -> {
                mView?.showLook(true, "查看详情 >")
            }
            "9" -> {
                //直播
                mView?.showLook(true, "查看详情 >")
            }
            "15" -> {
                //话题
                mView?.showLook(true, "查看话题 >")
            }
            "10", "40", "60" -> {
                mView?.showLook(false, "")
            }
            else -> mView?.showLook(false, "")
        }
    }

    /**
     * Opens the target named by t_id according to t_type. It returns at once when no user is
     * logged in or no bean has been loaded.
     */
    override fun goDetails() {
        if (!UserUtils.isLogin()) {
            return
        }
        messageInfo?.also {
            when (it.t_type) {
                "1" -> {
                    //原题
                    if (it.t_id.checkNotEmpty()) {
                        // Question target: fetch the saved answers for t_id and the question
                        // itself, both under tab_key passed through emptyWithDefault with
                        // "chapter", then merge them before routing. Nothing happens when t_id
                        // fails the checkNotEmpty guard.
                        val modelSubject = AllModelSingleton.tiKuLineModel
                            .getEnterQuestionAnswers(it.t_id, "", "", "", emptyWithDefault(it.tab_key, "chapter"), appId, appType)
                        // The !! relies on the checkNotEmpty guard above to rule out a null t_id.
                        var getOneQuestion = AllModelSingleton.tiKuLineModel.getOneQuestion(appId, appType, emptyWithDefault(it.tab_key, "chapter"), UserUtils.getUserIDByAppId(appId), it.t_id!!)
                        // zip waits for both requests and emits once. If either request fails, the
                        // error handler receives that failure and no route is opened.
                        val disposable = Observable.zip<TiKuOnlineAnswerCardBean,
                                List<QuestionEnterAnswerBean>,
                                TiKuOnlineAnswerCardBean>(
                            getOneQuestion, modelSubject,
                            BiFunction { b, a ->
                                val list = b.list
                                if (list != null) {
                                    for (cbean in list) {
                                        // Each question's user_answer is cleared. When several
                                        // saved answers share its question_id, findLast picks the
                                        // last one; for example, answers [q1:A, q1:B] leave text B
                                        // on q1. Questions with no saved answer keep their own
                                        // answer_text and answer_img.
                                        cbean.user_answer = ""
                                        val find = a.findLast {
                                            cbean.question_id == it.question_id
                                        }
                                        find?.let {
                                            cbean.answer_text = it.answer_text
                                            cbean.answer_img = it.answer_file
                                        }
                                    }
                                }
                                // The same card bean is returned after being changed in place.
                                return@BiFunction b
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The merged list and the materials are stored in
                                // QuestionConstants before the route is opened, so they are
                                // already set when navigation starts.
                                QuestionConstants.setQuestionList(
                                    TransUtils.getTransQuestionList(
                                        appType, appId, UserUtils.getUserIDByAppId(appId),
                                        "chapter", "4", it.list
                                    )
                                )
                                QuestionConstants.setMaterial(it.materials_list)
                                // Opens the detail route in review mode with "4" and "chapter".
                                // getDetailRoute takes these values by position, so their order
                                // must match its parameter list.
                                val call = ARouterUtils.getDetailRoute(
                                    "",
                                    "", appId, appType, 0, "", "",
                                    "4", "chapter", "", "review", "default"
                                )
                                call.navigation()
                            }, {
                                it.printStackTrace()
                                ToastUtils.showShort(WebManager.setThrowable(it))
                            })
                        addDispose(disposable)
                    }

                }
                "2" -> {
                    //查看经验
                    if (it.t_id.checkEmpty()) {
                        // An empty t_id is treated as a deleted experience and only shows a toast.
                        ToastUtils.showShort("抱歉，该经验已经被作者删除了，无法查看")
                        return
                    }
                    // The experience route gets t_id plus the bean's own app_id and app_type, not
                    // the values recorded by getMessageInfo.
                    var callExperienceDetail = ARouter.getInstance()
                        .build("/module_forum/ExperienceItemDetailsActivity")
                        .withString("experience_id", it.t_id)
                        .withString("app_id", it.app_id)
                        .withString("app_type", it.app_type)
                    callExperienceDetail.navigation()
                }
                "4" -> {
                    //查看原帖
                    goForumInfo(it.t_id)
                }
                "30","35" -> {
                    //查看订单
                    ARouterUtils.goToOrderDetails(it.t_id)
                }
                "5" -> {
                    //查看视频
                    getVideoDetails(it.t_id ?: "")
                }
                "6" -> {
                    //考点
                    if (NightModeUtil.isNightMode()) {
                        // Passes "1" in night mode and "0" otherwise, as getPointInfo's isNight
                        // argument.
                        getPointInfo("1", it.t_id ?: "")
                    } else {
                        getPointInfo("0", it.t_id ?: "")
                    }
                }
                "7" -> {

                }
                "9" -> {
                    //直播
                    goToLive(it.t_id)
                }
                "15" -> {
                    //进去话题
                    var topicGotoDetail = ARouter.getInstance()
                        .build("/module_forum/TopicDetailActivity")
                        .withString("topic_id", it.t_id)
                        .withBoolean("category_can_change", false)
                        .navigation()
                }
                else -> {

                }
            }
        }
    }

    /**
     * When reply_num, normalised by checkNullOrEmptyReturn0, equals "0", this opens the input
     * dialog through checkShowContentDialog. Otherwise it routes to the reply list with arguments
     * chosen by t_type; t_types without a branch do nothing.
     */
    override fun goCommentReply() {
        messageInfo?.let {
            if (checkNullOrEmptyReturn0(it?.comment?.reply_num) == "0") {
                //去评论或者回复
                checkShowContentDialog()
            } else {
                //去回复评论
                when (it.t_type) {
                    "1" -> {
                        // Question comments pass the message id as questionID. Circle (t_type 4)
                        // and course (t_type 5) comments pass t_id instead, and t_types 2 and 6
                        // pass no questionID.
                        ARouterUtils.goToCommentReplyActivity(
                            it.comment_id ?: "",
                            "chapter",
                            "4",
                            "question",
                            questionID = it.id ?: "",
                            app_type = it.app_type ?: "",
                            app_id = it.app_id ?: ""
                        )
                    }
                    "2" -> {
                        ARouterUtils.goToCommentReplyActivity(
                            it.comment_id ?: "",
                            "experience",
                            "103",
                            "question",
                            app_type = it.app_type ?: "",
                            app_id = it.app_id ?: ""
                        )
                    }
                    "4" -> {
                        ARouterUtils.goToCommentReplyActivity(
                            it.comment_id ?: "",
                            "circle",
                            "circle",
                            "question_my",
                            questionID = it.t_id ?: "",
                            app_type = it.app_type ?: "",
                            app_id = it.app_id ?: ""
                        )
                    }
                    "5" -> {
                        ARouterUtils.goToCommentReplyActivity(
                            it.comment_id ?: "",
                            "course",
                            "101",
                            "question",
                            questionID = it.t_id ?: "",
                            app_type = it.app_type ?: "",
                            app_id = it.app_id ?: ""
                        )
                    }
                    "6" -> {
                        ARouterUtils.goToCommentReplyActivity(
                            it.comment_id ?: "",
                            "test_center",
                            "2",
                            "question",
                            app_type = it.app_type ?: "",
                            app_id = it.app_id ?: ""
                        )
                    }
                    else -> {
                    }
                }

            }
        }
    }


    private fun getVideoDetails(videoId: String) {
        ToastUtils.showShort("抱歉，该课程已经被作者删除了，无法查看")
    }

    /**
     * An empty forum id shows the deleted-post toast. Otherwise the forum detail screen opens with
     * the id as circle_id.
     */
    private fun goForumInfo(forumId: String?) {
        if (forumId.checkEmpty()) {
            ToastUtils.showShort("抱歉，该帖子已经被作者删除了，无法查看")
            return
        }
        val callForumDetail = ARouter.getInstance()
            .build("/module_forum/ForumItemDetailsActivity")
            .withString("circle_id", forumId)
        callForumDetail.navigation()
    }

    /**
     * Runs the same fetch, merge and route sequence as the question branch of goDetails. Here the
     * tab key is "test_center", and app id and type come from the bean, normalised through
     * detailAppId and detailAppType. An empty pointId does nothing.
     */
    private fun getPointInfo(isNight: String, pointId: String) {
        if (pointId.checkNotEmpty()) {
            val appId = messageInfo?.app_id.detailAppId()
            val appType = messageInfo?.app_type.detailAppType()
            val subject = AllModelSingleton.tiKuLineModel
                .getEnterQuestionAnswers(pointId, "", "", "", "test_center", appId, appType)
            val getOneQuestion = AllModelSingleton.tiKuLineModel.getOneQuestion(
                appId,
                appType,
                "test_center",
                UserUtils.getUserIDByAppId(appId),
                pointId
            )
            val disposable =
                Observable.zip<TiKuOnlineAnswerCardBean, List<QuestionEnterAnswerBean>, TiKuOnlineAnswerCardBean>(
                    getOneQuestion,
                    subject,
                    BiFunction { b, a ->
                        val list = b.list
                        if (list != null) {
                            for (cbean in list) {
                                cbean.user_answer = ""
                                val find = a.findLast {
                                    cbean.question_id == it.question_id
                                }
                                find?.let {
                                    cbean.answer_text = it.answer_text
                                    cbean.answer_img = it.answer_file
                                }
                            }
                        }
                        return@BiFunction b
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        QuestionConstants.setQuestionList(
                            TransUtils.getTransQuestionList(
                                appType, appId, UserUtils.getUserIDByAppId(appId),
                                "chapter", "4", it.list
                            )
                        )
                        QuestionConstants.setMaterial(it.materials_list)
                        // Opens the detail route with "2" and "test_center" in default mode.
                        val call = ARouterUtils.getDetailRoute(
                            "",
                            "", appId, appType, 0, "", "",
                            "2", "test_center", "", "default", "default"
                        )
                        call.navigation()
                    }, {
                        // A failure here is only printed; unlike goDetails, no toast is shown.
                        it.printStackTrace()
                    })
            addDispose(disposable)
        }
    }

    /**
     * Toggles the like on the loaded comment. It picks the request by t_type, flips the local flag
     * and count right away, redraws the view, and only then subscribes. A failed request shows a
     * toast and leaves the local change in place.
     */
    override fun diggComment() {
        messageInfo?.let {
            val messageInfoObservable = when (it.t_type) {
                "50", "1" -> {
                    // t_types 50 and 1 build the same general request as the else branch. The
                    // target user falls back to the current user's id for that app when to_user_id
                    // is null.
                    AllModelSingleton.commentModel.diggComment(
                        it.to_user_id ?: UserUtils.getUserIDByAppId(it.app_id.detailAppId()),
                        it.app_id.detailAppId(), it.app_type.detailAppType(), it.comment_id ?: "", it.tab_key ?: ""
                    )
                }
                "4" -> {
                    AllModelSingleton.commentModel.diggForumComment(
                        it.t_id ?: "", it.comment_id ?: "",
                        it.app_id.detailAppId(),
                        it.app_type.detailAppType()
                    )
                }
                "2" -> {
                    // The experience request takes app type before app id, the reverse order of
                    // the other requests.
                    AllModelSingleton.commentModel.diggExperienceComment(
                        it.comment_id ?: "",
                        it.app_type.detailAppType(),
                        it.app_id.detailAppId(),
                        it.to_user_id ?: UserUtils.getUserIDByAppId(it.app_id.detailAppId())
                    )
                }
                else -> {
                    AllModelSingleton.commentModel.diggComment(
                        it.to_user_id ?: UserUtils.getUserIDByAppId(it.app_id.detailAppId()),
                        it.app_id.detailAppId(),
                        it.app_type.detailAppType(),
                        it.comment_id ?: "",
                        it.tab_key ?: ""
                    )
                }
            }
            // The count goes through checkNullOrEmptyReturn0 and then toInt. For example, "5" with
            // is_digg "1" becomes "4" with is_digg "0". A non-numeric count throws
            // NumberFormatException here.
            var digg_count = checkNullOrEmptyReturn0(it.comment?.digg_count).toInt()
            if (it.comment?.is_digg == "1") {
                it.comment?.is_digg = "0"
                digg_count--
            } else {
                it.comment?.is_digg = "1"
                digg_count++
            }
            it.comment?.digg_count = digg_count.toString()
            mView?.showDiggCount(
                checkNullOrEmptyReturn0(it.comment?.digg_count),
                it.comment?.is_digg == "1"
            )
            // The success callback is empty, so the view keeps the local state set above.
            val disposable = messageInfoObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({

                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    /**
     * t_types 1, 2, 4, 5, 6 and 8 open the dialog with false, and 10, 40 and 60 open it with true.
     * Any other t_type opens nothing.
     */
    override fun checkShowContentDialog() {
        messageInfo?.let {
            when (it.t_type) {
                "1" -> {
                    mView?.showContentDialog(false)
                }
                "2" -> {
                    mView?.showContentDialog(false)
                }
                "4" -> {
                    mView?.showContentDialog(false)
                }
                "5" -> {
                    mView?.showContentDialog(false)
                }
                "6" -> {
                    mView?.showContentDialog(false)
                }
                "8" -> {
                    mView?.showContentDialog(false)
                }
                "10" -> {
                    mView?.showContentDialog(true)
                }
                "40" -> {
                    mView?.showContentDialog(true)
                }
                "60" -> {
                    mView?.showContentDialog(true)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Opens post writing prefilled with the message's parent and child categories and a topic made
     * from t_id and content. The category is locked so it cannot be changed.
     */
    override fun goToSendForum() {
        messageInfo?.let {
            ARouter.getInstance()
                .build("/module_forum/SendForumActivity")
                .withString("category_id", it.category_parent_id)
                .withString("category_name", it.category_parent_title)
                .withString("category_child_id", it.category_id)
                .withString("category_child_name", it.category_title)
                .withString("topic_id", it.t_id)
                .withString("topic_name", it.content)
                .withBoolean("category_can_change", false)
                .navigation()

        }
    }

    /**
     * Logs into the live room named by roomsId and opens the live-play screen on success. An empty
     * or null id returns before the wait dialog is shown.
     */
    private fun goToLive(roomsId: String?) {
        if (TextUtils.isEmpty(roomsId)) {
            return
        }
        val info = LoginInfo()
        info.setRoomId(roomsId)//直播间ID
        info.setUserId("YOUR_CC_LIVE_USER_ID")//账号ID
        info.setViewerName(UserUtils.userName)//用户名
        // Both listener callbacks close this dialog; on failure closeDialogInUi receives the
        // login-failed text.
        mView?.showWaitDialog("正在加载直播间...")
        // The listener and login info are registered before startLogin below, which begins the
        // login that fires these callbacks.
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
            override fun onLogin(
                templateInfo: TemplateInfo,
                viewer: Viewer,
                roomInfo: RoomInfo,
                publishInfo: PublishInfo
            ) {
                mView?.closeDialogInUi("")
                //登录成功之后回调此方法，取回模版类型，模版信息，房间信息，发布信息
                ARouter.getInstance().build("/course/LivePlayActivity").navigation()
            }

            override fun onException(e: DWLiveException) {
                mView?.closeDialogInUi("登陆失败")
                //登录错误时会调用此方法
            }
        }, info)
        DWLive.getInstance().startLogin()
    }
}

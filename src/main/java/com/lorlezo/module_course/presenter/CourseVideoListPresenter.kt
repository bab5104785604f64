/*
 * Loads a course page and drives its view: the course info, the nested video tree and the live
 * list are fetched together and shown, and the page can jump straight back to a requested video.
 * refresh zips the three requests, and while they are combined, setIndexLevel gives every video
 * node a depth, a type and its parent, and remembers the node whose id equals the vod_id passed to
 * initData. On the main thread the subscriber publishes the info flags, the tabs and both lists,
 * stores the tree in CourseHelper, then calls goToLastPlay. goToLastPlay builds the play list that
 * NetVideoPlayActivity receives from that stored tree. Live items either log into a DWLive room or
 * open the replay player.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.course.CourseBean
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseVideoListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

class CourseVideoListPresenter : BasePresenter<CourseVideoListContract.View>()
        , CourseVideoListContract.Presenter {

    var classId = ""
    private var vodId = ""
    private var vodProgress = ""
    var cate_name: String? = null
    /**
     * Holds one more than the deepest item_level seen, across every refresh, since refresh never
     * resets it.
     */
    var maxLevel: Int = 0// 视频结构最大深度
    /**
     * Set by setIndexLevel to the first video whose id equals vodId, then cleared once
     * goToLastPlay has navigated, so later refreshes do not jump again.
     */
    private var needJumpBean: ItemVideoBean? = null
    var isHaveTeaching = false
    var isHaveTest = false
    var isBigClass = false

    override fun initData(bundle: Bundle?) {
        // vodId defaults to empty, which turns off the jump lookup in setIndexLevel, and
        // vodProgress defaults to "0".
        classId = bundle?.getString("cate_id").checkNullOrEmptyReturn0()
        vodId = bundle?.getString("vod_id") ?: ""
        vodProgress = bundle?.getString("vod_progress") ?: "0"
    }

    override fun refresh() {
        // The play list is emptied before anything else, so a failed or offline refresh never
        // leaves the previous selection behind for goToLastPlay.
        CourseHelper.getPlayVodList().clear()
        if (!NetworkUtils.isConnected()) {
            mView.showNowNetView()
            ToastUtils.showShort("无网络，请检查网络设置")
            return
        } else {
            mView.showWaitDialog("")
            val disposable: Disposable = Observable.zip(
                    AllModelSingleton.getCourseModel().getCourseInfo(classId, "0").subscribeOn(Schedulers.io()),
                    AllModelSingleton.getCourseModel().getVideoList(classId).subscribeOn(Schedulers.io()),
                    AllModelSingleton.getCourseModel().getLiveList(classId).subscribeOn(Schedulers.io()),
                    Function3<CourseClassBean, MutableList<ItemVideoBean>, MutableList<ItemLiveBean>, CourseBean> { t1, t2, t3 ->
                        t2.forEach {
                            // The combiner runs before the subscriber sets cate_name, so top-level
                            // items take the course title from this response directly.
                            setIndexLevel(it, 0, classId, t1.title ?: "")
                        }
                        // The three responses are bundled so the subscriber gets them in one
                        // emission; zip waits for all three, and an error in any of them goes to
                        // the error branch instead.
                        val bean = CourseBean()
                        bean.info = t1
                        bean.videoList = t2
                        bean.liveList = t3
                        bean
                    }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.info?.let { bean ->
                            cate_name = bean.title
                            // Each flag is true only when the server sends exactly "1". isBigClass
                            // later changes how findVodByJump builds the play list.
                            isHaveTeaching = bean.is_handout == "1"
                            isHaveTest = bean.is_test == "1"
                            isBigClass = bean.is_big_cate == "1"
                            mView.showTitle(bean.title)
                            mView.showHeaderTabStyle(isHaveTeaching)
                            mView.showHours(bean.hour_tags, "2" == bean.cate_status)
                            var videoList: MutableList<ItemVideoBean>? = it.videoList
                            var liveList: MutableList<ItemLiveBean>? = it.liveList
                            // With no videos and no lives there is nothing to switch between, so
                            // the tab bar is hidden.
                            if (videoList.isNullOrEmpty() && liveList.isNullOrEmpty()) {
                                mView.hideTab()
                            } else {
                                val tablist: MutableList<CustomTabEntity> = ArrayList()
                                // A live course gets an upcoming-live tab plus one catalogue tab,
                                // with index 0 passed to showTab. Otherwise there is only the
                                // catalogue tab, with 1 passed. The catalogue label depends on
                                // is_have_live.
                                if (bean.is_live == "1") {
                                    tablist.add(TabEntity("即将直播", 0, 0))
                                    if (bean.is_have_live == "1") {
                                        tablist.add(TabEntity("直播回放及录播", 0, 0))
                                    } else {
                                        tablist.add(TabEntity("课程目录", 0, 0))
                                    }
                                    mView.showTab(tablist, 0)
                                } else {
                                    if (bean.is_have_live == "1") {
                                        tablist.add(TabEntity("直播回放及录播", 0, 0))
                                    } else {
                                        tablist.add(TabEntity("课程目录", 0, 0))
                                    }
                                    mView.showTab(tablist, 1)
                                }
                            }
                        }
                        // This runs even when info is null, so the video tree is still stored and
                        // shown without the header and tab setup.
                        CourseHelper.setVodList(it.videoList)
                        mView.showVideoList(
                                it.videoList,
                                it.info?.cate_status, isBigClass, isHaveTest)
                        // Must follow the vodList assignment, because goToLastPlay reads
                        // CourseHelper.getVodList().
                        goToLastPlay()
                        // 直播列表
                        mView.showLiveList(it.liveList)
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        // On failure the stored tree is emptied as well, and the view gets empty
                        // lists with status "1" and both flags false.
                        CourseHelper.getVodList().clear()
                        mView.showVideoList(mutableListOf(), "1",false,false)
                        mView.showLiveList(mutableListOf())
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }

    /**
     * 跳转至上次播放视频
     */
    private fun goToLastPlay() {
        // No video matched vodId during setIndexLevel, so there is nothing to resume.
        if (null == needJumpBean) {
            return
        }
        when {
            //当前为专业
            needJumpBean!!.level <= 0 -> {
                // Level 0 or below resumes at the course itself: a synthetic root with item_level
                // -1 wraps the whole stored tree, so the player gets the course as its only entry.
                val set = ItemVideoBean()
                set.title = cate_name ?: ""
                set.id = classId
                set.list = CourseHelper.getVodList()
                set.item_type = 0
                set.item_level = -1
                val list = mutableListOf<ItemVideoBean>()
                list.add(set)
                CourseHelper.setPlayVodList(list)
            }
            //当前为科目
            needJumpBean!!.level == 1 -> {
                // For level 1 the parent is looked up only among the top-level nodes, and only the
                // first node whose id equals parent_id is used.
                val parentList = CourseHelper.getVodList()
                val list = mutableListOf<ItemVideoBean>()
                parentList.forEach { parent ->
                    if (parent.id == needJumpBean!!.parent_id) {
                        list.add(parent)
                    }
                }
                if (list.isNotEmpty()) {
                    val list2 = mutableListOf<ItemVideoBean>()
                    list2.add(list[0])
                    CourseHelper.setPlayVodList(list2)
                } else {
                    CourseHelper.setPlayVodList(mutableListOf())
                }
            }
            else -> findVodByJump(CourseHelper.getVodList(), needJumpBean!!,needJumpBean!!.level-2)
        }
        // Navigation and the reset of the resume state happen only when a play list was found. If
        // none was, vodId and needJumpBean stay set, and the next refresh tries again.
        if (CourseHelper.getPlayVodList().isNotEmpty()) {
            ARouter.getInstance()
                    .build("/course/NetVideoPlayActivity")
                    .withString("title", cate_name)
                    .withString("cate_id", classId)
                    .withString("vod_id", vodId)
                    .withString("vod_progress", vodProgress)
                    .navigation()
            vodId = ""
            vodProgress = ""
            needJumpBean = null
        }
    }

    /**
     * Walks the tree to the node whose level equals parentLevel, then searches its children for
     * the jump target's parent. Nodes below parentLevel are descended into and deeper nodes are
     * skipped. For example, a target with level 3 gives parentLevel 1: level-0 nodes recurse, and
     * the children of each level-1 node are checked against parent_id. A match sets the play list,
     * and the return exits this call, because forEach is inline.
     */
    private fun findVodByJump(parentList: MutableList<ItemVideoBean>, jumpBean: ItemVideoBean, parentLevel: Int) {
        parentList.forEach {
            if (it.level < parentLevel){
                findVodByJump(it.list ?: mutableListOf(), jumpBean, parentLevel)
            } else if (it.level == parentLevel) {
                var findParentData = false
                // 找到跳转视频的父页面
                for (parent in it.list ?: mutableListOf()) {
                    if (parent.id == jumpBean.parent_id) {
                        findParentData = true
                        // 大班课的二级视频只播放该父页面，否则播放父页面所在的整个列表
                        if (isBigClass && jumpBean.item_level == 2) {
                            val list2 = mutableListOf<ItemVideoBean>()
                            if (parent.isVideo()) {
                                list2.add(parent)
                            } else {
                                // Chapter entries go into the play list as copies made by
                                // copyItemVideoChapterBean, while video entries go in as they are;
                                // the same rule applies in the else branch.
                                list2.add(CourseHelper.copyItemVideoChapterBean(parent))
                            }
                            CourseHelper.setPlayVodList(list2)
                        } else {
                            // Every child of the level node goes into the play list, so the player
                            // gets the matched parent together with all its siblings.
                            val list = mutableListOf<ItemVideoBean>()
                            it.list?.forEach { child ->
                                if (!child.isVideo()) {
                                    list.add(CourseHelper.copyItemVideoChapterBean(child))
                                } else {
                                    list.add(child)
                                }
                            }
                            CourseHelper.setPlayVodList(list)
                        }
                        break
                    }
                }
                if (findParentData) {
                    return
                }
            }
        }
    }

    /**
     * 直播item点击
     */
    override fun onLiveItemClick(live: ItemLiveBean) {
        // Status "1" joins the running live room, "3" plays the replay in the local player using
        // aliyun_id as vod_id, and "2" or any other value only shows a toast.
        when (live.live_status) {
            "1" -> {
                goToLive(live)
            }
            "2" -> {
                ToastUtils.showShort("直播回放正在制作中，晚点再来吧")
            }
            "3" -> {
                ARouter.getInstance().build("/course/LocalVideoPlayActivity")
                        .withBoolean("IS_LIVE", true)
                        .withString("vod_id", live.aliyun_id)
                        .withString("title", live.name)
                        .navigation()
            }
            else -> {
                ToastUtils.showShort("未到直播时间")
            }
        }
    }

    /**
     * 直播预约点击
     */
    override fun makeAnAppointment(live: ItemLiveBean) {
        mView.showWaitDialog("")
        // The request sends only the live id, and the screen is refreshed only through
        // changeMakeAnAppointmentResult with the same mutated item.
        val disposable: Disposable = AllModelSingleton.getCourseModel().addLiveMake(
                live.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The appointment flag is flipped locally only after the server call succeeds.
                    // On error the dialog is closed and the error is shown.
                    live.is_make = if (live.is_make == "1") "0" else "1"
                    mView.changeMakeAnAppointmentResult(live)
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * 立即加入
     */
    override fun goToLive(live: ItemLiveBean) {
        // Without a room id no login is attempted and no dialog is shown.
        if (TextUtils.isEmpty(live.rooms_id)) {
            return
        }
        val info = LoginInfo()
        info.roomId = live.rooms_id
        info.userId = "YOUR_BOKECC_USER_ID"
        info.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        // The listener and the login info have to be registered before startLogin, because the
        // result arrives only through these callbacks. On success the dialog closes and
        // LivePlayActivity opens with no extras. On failure the dialog closes with a message.
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity").navigation()
            }

            override fun onException(e: DWLiveException) {
                mView.closeDialogInUi("登陆失败")//登录失败
            }
        }, info)
        DWLive.getInstance().startLogin()
    }


    /**
     * 给视频定级
     */
    private fun setIndexLevel(item: ItemVideoBean, level: Int, parentId: String, parentName: String) {
        // This is max(maxLevel, level + 1). For example, with maxLevel 1, a node at level 2 raises
        // it to 3, and a node at level 0 leaves it at 1.
        maxLevel = if (maxLevel - 1 < level) level + 1 else maxLevel
        item.item_level = level
        if (!item.isVideo()) {
            // Non-video nodes are type 0 at the top level and type 1 when nested, and their
            // children are visited one level deeper, with this node as their parent.
            item.item_type = if (level == 0) 0 else 1
            item.list?.forEach {
                setIndexLevel(it, level + 1, item.id, item.title)
            }
        } else {
            // Videos are always type 2 and record their nearest enclosing node. Top-level videos
            // get classId and the course title, because that is what refresh passes in at level 0.
            item.item_type = 2
            item.parent_id = parentId
            item.parent_name = parentName
            // Only the first matching video is kept, because needJumpBean must still be null; an
            // empty vodId never matches.
            if (vodId.isNotEmpty() && null == needJumpBean && vodId == item.id) {
                needJumpBean = item
            }
        }
    }
}

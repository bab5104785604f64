/*
 * Builds the course tree that holds only collected lessons and starts playback from it.
 * getCollectList filters the top-level items of CourseHelper.getVodList(): top-level lessons are
 * kept when is_coll is "1", and top-level stages become shells that findCollTypeData fills
 * recursively. goToPlay turns a chosen stage, or the whole collected tree, into the play list
 * stored with CourseHelper.setPlayVodList and then opens the network player route. The title and
 * cate_id read in initData label both that play list and the route.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.module_course.contract.CourseVideoCollectContract

//已收藏视频
class CourseVideoCollectPresenter : BasePresenter<CourseVideoCollectContract.View>(), CourseVideoCollectContract.Presenter {

    //已收藏视频列表
    val collectList = mutableListOf<ItemVideoBean>()
    private var title=""
    private var cateId=""

    override fun initData(bundle: Bundle?) {
        title = bundle?.getString("title")?:""
        cateId = bundle?.getString("cate_id")?:""
    }

    /**
     * Only empties the list; the view is not updated until getCollectList runs again.
     */
    override fun refresh() {
        collectList.clear()
    }
    /**
     * 收藏列表
     */
    override fun getCollectList() {
        collectList.clear()
        for (item in CourseHelper.getVodList()) {
            if (item.level == 0) {
                if (checkNotEmpty(item.aliyun_id)) {//单节
                    if (checkIsColl(item))
                        collectList.add(item)
                } else {
                    val itemVideoBean = ItemVideoBean()
                    itemVideoBean.id = item.id
                    itemVideoBean.title = item.title
                    itemVideoBean.item_level = item.level
                    itemVideoBean.item_type = item.item_type
                    itemVideoBean.list = mutableListOf()
                    itemVideoBean.count = "0"//视频数量
                    // The shell joins the list only when some lesson beneath it, at any depth, is
                    // collected.
                    if (findCollTypeData(item.list, itemVideoBean))
                        collectList.add(itemVideoBean)
                }
            }
        }
        mView.showCollectList(collectList)
    }

    /**
     * 查询已收藏的视频，放入item的列表中
     */
    private fun findCollTypeData(list: MutableList<ItemVideoBean>?, item: ItemVideoBean): Boolean {
        list?.let {
            for (bean in list) {
                if (checkNotEmpty(bean.aliyun_id)) {//单节
                    if (checkIsColl(bean)) {
                        item.count = (checkNullOrEmptyReturn0(item.count).toInt() + 1).toString()
                        // A stage that directly holds a collected lesson has its is_check reset to
                        // 0.
                        item.is_check = 0
                        item.list?.add(bean)
                    }
                } else {//阶段
                    val itemVideoBean = ItemVideoBean()
                    itemVideoBean.id = bean.id
                    itemVideoBean.title = bean.title
                    itemVideoBean.item_level = bean.level
                    itemVideoBean.item_type = bean.item_type
                    itemVideoBean.list = mutableListOf()
                    itemVideoBean.count = "0"//视频数量
                    if (findCollTypeData(bean.list, itemVideoBean)) {
                        // Counts add up across depths: a stage with one collected lesson and a
                        // sub-stage holding two ends with count 2 + 1 = 3.
                        item.count = (checkNullOrEmptyReturn0(itemVideoBean.count).toInt() + checkNullOrEmptyReturn0(item.count).toInt()).toString()
                        item.list?.add(itemVideoBean)
                    }
                }
            }
        }
        return !item.list.isNullOrEmpty()
    }

    //是否已收藏
    private fun checkIsColl(item: ItemVideoBean): Boolean {
        if (checkNotEmpty(item.aliyun_id)) {//单节
            // Only the exact string "1" counts as collected.
            if (item.is_coll=="1") {
                return true
            }
        }
        return false
    }

    override fun goToPlay(parentBean: ItemVideoBean?, playBean: ItemVideoBean) {
        val vodList = mutableListOf<ItemVideoBean>()
        parentBean?.let {
            // When the chosen lesson is at level 1, the whole parent is copied as a single chapter
            // entry. Otherwise each child of the parent becomes its own entry: videos are added as
            // they are, and other children are copied through copyItemVideoChapterBean.
            if (playBean.item_level == 1) {
                vodList.add(CourseHelper.copyItemVideoChapterBean(parentBean))
            } else {
                parentBean.list.let {
                    for (bean in parentBean.list ?: mutableListOf()) {
                        if (bean.isVideo()) {
                            vodList.add(bean)
                        } else {
                            val cloneBean = CourseHelper.copyItemVideoChapterBean(bean)
                            vodList.add(cloneBean)
                        }
                    }
                }
            }
        } ?: let {
            val itemBean = ItemVideoBean()
            itemBean.title = title
            itemBean.id = cateId
            itemBean.list = collectList
            itemBean.item_type = 0
            itemBean.item_level = -1
            vodList.add(itemBean)
        }
        // The play list is stored before navigating; vod_id names the lesson to start, and the
        // title falls back to the screen title when there is no parent.
        CourseHelper.setPlayVodList(vodList)
        ARouter.getInstance().build("/course/NetVideoPlayActivity")
                .withString("title", parentBean?.let { it.title } ?: title)
                .withString("cate_id", cateId)
                .withString("vod_id", playBean.id)
                .navigation()

    }
}

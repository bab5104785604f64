/*
 * Builds the course tree that holds only fully downloaded lessons and hands it to the view.
 * getGratisClassList walks the top-level items from CourseHelper.getVodList(). A top-level lesson
 * is kept as it is when changeItemDownStatus finds a Complete download record for it. A top-level
 * stage is replaced by a fresh shell that findDownTypeData fills recursively. alreadyDownList is
 * cleared on every call and stored with CourseHelper.setDownVodList before the view shows it.
 */
package com.lorlezo.module_course.presenter

import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.module_my.contract.CourseLocalVideoContract

class CourseLocalVideoPresenter : BasePresenter<CourseLocalVideoContract.View>(), CourseLocalVideoContract.Presenter {

    /**
     * Rebuilt from scratch by each getGratisClassList call; it holds original lesson beans next to
     * newly built stage shells.
     */
    val alreadyDownList = mutableListOf<ItemVideoBean>()
    var isVideoEdit = false

    override fun refresh() {

    }

    override fun getGratisClassList(cateId: String) {
        alreadyDownList.clear()
        for (item in CourseHelper.getVodList()) {
            // Only level 0 items start a walk; deeper items are reached through their parent's
            // list.
            if (item.level == 0) {
                if (checkNotEmpty(item.aliyun_id)) {//单节
                    if (changeItemDownStatus(item, cateId))
                        alreadyDownList.add(item)
                } else {
                    // The shell copies only identity fields, so the source stage's own list is
                    // read but never changed by the filtering.
                    val itemVideoBean = ItemVideoBean()
                    itemVideoBean.id = item.id
                    itemVideoBean.title = item.title
                    itemVideoBean.item_level = item.level
                    itemVideoBean.item_type = item.item_type
                    itemVideoBean.list = mutableListOf()
                    itemVideoBean.count = "0"//视频数量
                    // Empty stages are dropped: the shell is added only if at least one downloaded
                    // lesson was found somewhere beneath it.
                    if (findDownTypeData(item.list, itemVideoBean, cateId))
                        alreadyDownList.add(itemVideoBean)
                }
            }
        }
        CourseHelper.setDownVodList(alreadyDownList)
        mView.showVideoList(alreadyDownList)
    }

    private fun findDownTypeData(list: MutableList<ItemVideoBean>?, item: ItemVideoBean, cateId: String): Boolean {
        list?.let {
            for (bean in list) {
                if (bean.aliyun_id != null) {//单节
                    if (changeItemDownStatus(bean, cateId)) {
                        item.count = (checkNullOrEmptyReturn0(item.count).toInt() + 1).toString()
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
                    if (findDownTypeData(bean.list, itemVideoBean, cateId)) {
                        // A kept sub-stage adds its subtotal, so count is the number of downloaded
                        // lessons at any depth; e.g. two lessons here give "2", and a sub-stage
                        // holding three then makes it 3 + 2 = "5".
                        item.count = (checkNullOrEmptyReturn0(itemVideoBean.count).toInt() + checkNullOrEmptyReturn0(item.count).toInt()).toString()
                        item.list?.add(itemVideoBean)
                    }
                }
            }
        }
        // True only if at least one lesson or non-empty sub-stage was added to the shell.
        return !item.list.isNullOrEmpty()
    }

    //是否已下载完成
    private fun changeItemDownStatus(item: ItemVideoBean, cateId: String): Boolean {
        if (checkNotEmpty(item.aliyun_id)) {//单节
            // The download record is looked up by lesson id together with cateId; a missing record
            // or any status other than Complete counts as not downloaded.
            val downInfo = VideoGlobal.getDownInfoById(item.id, cateId)
            if (downInfo != null && downInfo.status == AliyunDownloadMediaInfo.Status.Complete) {
                return true
            }
        }
        return false
    }

}

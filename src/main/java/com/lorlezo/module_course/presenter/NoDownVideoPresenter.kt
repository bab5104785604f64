/*
 * Builds the list of course videos that have no download record, keeping the folder nesting of
 * CourseHelper's vod list. getGratisClassList walks the level-0 entries: it sends video entries
 * through changeItemDownStatus and copies folder entries into fresh ItemVideoBean nodes, which
 * findDownTypeData fills recursively. Folders left empty are dropped. Each kept folder's count
 * holds its number of undownloaded videos at all depths. The result lives in noDownList, which is
 * cleared on each call and then passed to the view.
 */
package com.lorlezo.module_course.presenter

import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.CourseHelper
import com.cyrolia.module_my.contract.NoDownVideoContract

class NoDownVideoPresenter : BasePresenter<NoDownVideoContract.View>(),
    NoDownVideoContract.Presenter {

    /**
     * Mutated in place and handed to the view by reference.
     */
    val noDownList = mutableListOf<ItemVideoBean>()

    override fun refresh() {
    }

    override fun getGratisClassList(cateId: String) {
        noDownList.clear()
        CourseHelper.getVodList().forEach {
            if (it.level == 0) {
                if (it.aliyun_id.checkNotEmpty()) {
                    if (changeItemDownStatus(it, cateId)) {
                        // The source bean from CourseHelper is itself modified and added, not a
                        // copy.
                        it.is_check = 0
                        noDownList.add(it)
                    }
                } else {
                    val itemTemp = ItemVideoBean().apply {
                        id = it.id
                        course_id = cateId
                        parent_id = it.parent_id
                        title = it.title
                        item_level = it.level
                        item_type = it.item_type
                        is_check = 0
                        list = mutableListOf()
                        count = "0"
                    }
                    val hasData = findDownTypeData(it.list, itemTemp, cateId)
                    if (hasData) {
                        noDownList.add(itemTemp)
                    }
                }
            }
        }
        mView.showVideoList(noDownList)
    }

    private fun findDownTypeData(
        list: MutableList<ItemVideoBean>?,
        item: ItemVideoBean,
        cateId: String
    ): Boolean {
        list?.forEach {
            // Only an entry with a non-empty aliyun_id counts as a video; others are walked as
            // folders.
            if (it.aliyun_id.checkNotEmpty()) {
                if (changeItemDownStatus(it, cateId)) {
                    // count is a string, so it is bumped by parsing it and formatting it again.
                    item.count = (item.count.checkNullOrEmptyReturn0().toInt() + 1).toString()
                    item.is_check = 0
                    item.list?.add(it)
                }
            } else {
                val itemTemp = ItemVideoBean().apply {
                    id = it.id
                    title = it.title
                    item_level = it.level
                    item_type = it.item_type
                    is_check = 0
                    this.list = mutableListOf()
                    count = "0"
                }
                val hasData = findDownTypeData(it.list, itemTemp, cateId)
                if (hasData) {
                    // Adds the subfolder's total to this folder's total. For example, two direct
                    // undownloaded videos plus a subfolder holding one give "3".
                    item.count =
                        (itemTemp.count.checkNullOrEmptyReturn0().toInt() + item.count.checkNullOrEmptyReturn0()
                            .toInt()).toString()
                    item.list?.add(itemTemp)
                }
            }
        }
        // True only when at least one video or non-empty subfolder was added, which tells the
        // caller whether to keep this folder.
        return !(item.list.isNullOrEmpty())
    }

    private fun changeItemDownStatus(item: ItemVideoBean, cateId: String): Boolean {
        return if (item.aliyun_id.checkNotEmpty()) {
            // An entry counts as not downloaded when VideoGlobal has no download info for its id
            // within cateId.
            VideoGlobal.getDownInfoById(item.id, cateId) == null
        } else {
            true
        }
    }
}

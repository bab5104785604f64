/*
 * Requests the screenshot chapter tree for one category id and gives every node a level and item
 * type on the io thread before showing the tree in the view. initData must run first to set
 * classId, and a failed request shows an empty list.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.VideoPhotosContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoPhotosPresenter : BasePresenter<VideoPhotosContract.View>(),
    VideoPhotosContract.Presenter {

    var classId: String = ""
    var cateName: String = ""
    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("cate_id") ?: ""
        cateName = bundle?.getString("title") ?: ""
    }

    override fun refresh() {
    }

    override fun getScreenShotList() {
        val disposable = AllModelSingleton.getCourseModel()
            .getScreenShotList(classId)
            .map {
                for (list in it) {
                    setIndexLevel(list, 0)
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showPhotosChapterList(it)
            }) {
                mView.showPhotosChapterList(mutableListOf())
            }
        addDispose(disposable)
    }

    /**
     * A node is a leaf of type 2 when it has no children, its first child has is_vod "1", or it
     * has is_vod "1" itself, and then its children are not visited. Other nodes get type 0 at
     * level 0 and type 1 below, and their children get level + 1. Example: chapter (0, type 0) →
     * section (1, type 1) → video (2, type 2).
     */
    private fun setIndexLevel(item: ItemVideoBean, level: Int) {
        item.item_level = level
        if (item.list.isNullOrEmpty() || item.list?.get(0)?.is_vod == "1" || item.is_vod == "1") {
            item.item_type = 2
            return
        }
        if (level == 0) {
            item.item_type = 0
        } else {
            item.item_type = 1
        }
        item.list?.forEach {
            setIndexLevel(it, level + 1)
        }

    }
}

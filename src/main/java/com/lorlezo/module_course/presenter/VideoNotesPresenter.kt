/*
 * Fetches a course's note tree from the course model, tags each node with its depth and display
 * type on the io thread, and passes the tree to the view; on error the view gets an empty list.
 * initData must run first so that classId is set.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.VideoNotesContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoNotesPresenter : BasePresenter<VideoNotesContract.View>(),VideoNotesContract.Presenter {
    var classId: String = ""
    var cateName: String = ""

    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("cate_id")?:""
        cateName = bundle?.getString("title")?:""
    }

    override fun refresh() {

    }

    override fun getScreenShotList() {
        val disposable = AllModelSingleton.getCourseModel().getClassNoteList(classId).map {
            for (bean in it) {
                setIndexLevel(bean, 0)
            }
            it
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showPhotosChapterList(it)
                }, {
                    mView.showPhotosChapterList(mutableListOf())
                })
        addDispose(disposable)
    }

    /**
     * A node with no children, or where its own is_vod or its first child's is_vod is "1", becomes
     * a leaf of type 2 and is not descended into. Other nodes get type 0 at the top and type 1
     * below, and their children are visited. Example: chapter → section → video gives types 0, 1,
     * 2 at levels 0, 1, 2.
     */
    private fun setIndexLevel(item: ItemVideoBean, level: Int) {
        item.item_level = level
        if (item.list.isNullOrEmpty()) {
            item.apply { item_type = 2 }
        } else {
            if (item.list?.get(0)?.is_vod == "1" || item.is_vod == "1") {
                item.apply { item_type = 2 }
            } else {
                if(level==0){
                    item.apply { item_type = 0 }
                }else{
                    item.apply { item_type = 1 }
                }
                item.list?.forEach {
                    setIndexLevel(
                        it,
                        level + 1
                    )
                }
            }
        }
    }

}

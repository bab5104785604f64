/*
 * Loads a course category's screenshot chapters, either from cached local data or from the course
 * model, and sets a display level and item type on every node. It then passes the title and
 * chapter list to the view. initData must run first, because every later call reads the category
 * id, local flag, child id and titles it fills. getScreenShotList sets tempList to the whole
 * loaded tree and list to the part shown; getVodList builds a video-only copy of tempList, and
 * deletePhoto deletes one screenshot remotely and reports it to the view.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_course.contract.VideoPhotosDetailsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoPhotosDetailsPresenter : BasePresenter<VideoPhotosDetailsContract.View>(),
    VideoPhotosDetailsContract.Presenter {

    var isLocal: Boolean = false
    var classId: String = ""
    var title = ""
    var parentTitle = ""
    private var childId = ""
    /**
     * list is the subtree passed to the view; tempList is the full loaded tree that getVodList
     * copies from.
     */
    var list = mutableListOf<ItemVideoBean>()
    var tempList = mutableListOf<ItemVideoBean>()
    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("cate_id") ?: ""
        isLocal = bundle?.getBoolean("is_local") ?: false
        childId = bundle?.getString("child_id") ?: ""
        title = bundle?.getString("title") ?: ""
        parentTitle = bundle?.getString("title") ?: ""
    }

    override fun refresh() {
    }

    override fun getScreenShotList(isAddDelRef: Boolean) {
        if (isLocal) {
            // With isAddDelRef, the tree comes from CourseHelper.getPlayVodList(): only level-0
            // entries are kept, their children are cut down to video entries, and the entry and
            // its kept videos are marked other_type "1" in place on the returned beans.
            tempList = if (isAddDelRef) {
                val newList = mutableListOf<ItemVideoBean>()
                CourseHelper.getPlayVodList().forEach {
                    if (it.level==0){
                        val temp= mutableListOf<ItemVideoBean>()
                        it.other_type="1"
                        it.list?.forEach { bean->
                            if (bean.isVideo()){
                                bean.other_type="1"
                                temp.add(bean)
                            }
                        }
                        it.list=temp
                        newList.add(it)
                    }
                }
                newList
            } else {
                // Otherwise the cached JSON under "screen_shot_data" is parsed as one
                // ItemVideoBean whose list becomes the tree; a null result or list gives an empty
                // list.
                GsonUtils.fromJson(
                    SpMMKVUtil.getInstance().getString("screen_shot_data", ""),
                    ItemVideoBean::class.java
                )?.list ?: mutableListOf()
            }
            for (temp in tempList) {
                setIndexLevel(temp, 0, false)
            }
            // With a child id, only the matching entry's children are shown and its title replaces
            // the passed title; if nothing matches, list and title keep their previous values.
            if (childId.isNotEmpty()) {
                tempList.find {
                    return@find it.id == childId
                }?.let {
                    list = it.list ?: mutableListOf()
                    title = it.title
                }
            } else {
                list = tempList
            }
            // After an add/delete refresh, only entries with screenshots in data_list stay, so
            // emptied chapters drop out of the shown list.
            if (isAddDelRef){
                val newLi=ArrayList<ItemVideoBean>()
                for (l in list){
                    if (!l.data_list.isNullOrEmpty()) {
                        newLi.add(l)
                    }
                }
                list=newLi
            }
            getMView().setTitle(title)
            getMView().showPhotosChapterList(list)
        } else {
            val disposable = AllModelSingleton.getCourseModel()
                .getScreenShotList(classId)
                .map {
                    for (list in it) {
                        setIndexLevel(list, 0, false)
                    }
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tempList = it
                    list = tempList
                    mView.setTitle(title)
                    mView.showPhotosChapterList(it)
                }) {
                    mView.setTitle(title)
                    mView.showPhotosChapterList(mutableListOf())
                }
            addDispose(disposable)
        }
    }

    override fun deletePhoto(bean: ItemVideoBean) {
        val disposable = AllModelSingleton.getCourseModel()
                .deleteScreenShot(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view receives the bean that was passed in, not data from the response; a
                    // failure only shows a toast.
                    mView.deletePhotoSuccess(bean)
                }) {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
        addDispose(disposable)
    }


    /**
     * A video node gets type 2, is collapsed, is marked other_type "1", and its data_list children
     * are visited with isPic true so they get type 3 without descending further; other nodes get
     * type 0 and their list children are visited. Example: chapter (level 0, type 0) → video
     * (level 1, type 2) → screenshot (level 2, type 3).
     */
    private fun setIndexLevel(item: ItemVideoBean, level: Int, isPic: Boolean) {
        item.item_level = level
        if (item.isVideo()) {
            item.expanded = false
            item.item_type = 2
            item.other_type = "1"
            item.data_list?.forEach {
                setIndexLevel(it, level + 1, true)
            }
        } else {
            if (isPic) {
                item.item_type = 3
            } else {
                item.item_type = 0
                item.list?.forEach {
                    setIndexLevel(it, level + 1, false)
                }
            }
        }
    }

    /**
     * Returns the level-0 chapters holding only their video entries, marked other_type "0"; it
     * works on a copy, so the shown beans keep other_type "1".
     */
    override fun getVodList(): MutableList<ItemVideoBean> {
        val tempList= mutableListOf<ItemVideoBean>()
        // deep copy of the loaded chapters so the shown data is not modified
        val list=GsonUtils.fromJson<List<ItemVideoBean>>(GsonUtils.toJson(this.tempList),GsonUtils.getListType(ItemVideoBean::class.java))

        list.forEach {
            if (it.level==0){
                val temp= mutableListOf<ItemVideoBean>()
                it.list?.forEach { bean->
                    if (bean.isVideo()) {
                        bean.other_type="0"
                        temp.add(bean)
                    }
                }
                it.other_type="0"
                it.list=temp
                tempList.add(it)
            }
        }

        // For a local child view the chapters are returned directly; otherwise they sit under one
        // root with the parent title, category id, type 0 and level -1, above the level-0
        // chapters.
        if (isLocal && childId.isNotEmpty()){
            return tempList
        }
        val bean= ItemVideoBean()
        bean.title=parentTitle
        bean.id=classId
        bean.list=tempList
        bean.item_type=0
        bean.item_level=-1
        return mutableListOf<ItemVideoBean>().apply {
            this.add(bean)
        }
    }
}

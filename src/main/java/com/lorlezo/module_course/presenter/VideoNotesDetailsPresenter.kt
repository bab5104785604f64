/*
 * Loads a course's note tree, either from local data or from the course model, tags each node with
 * a depth and display type, and gives the chosen branch and its title to the view. initData must
 * run first, because it fills classId, childId, isLocal and both titles from the bundle.
 * getClassNoteList keeps the whole tree in tempList and the shown branch in list. getVodList later
 * copies tempList to build a tree of videos only, and deleteNote removes one note on the server.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_course.contract.VideoNotesDetailsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @Description 视频笔记详情
 */
class VideoNotesDetailsPresenter : BasePresenter<VideoNotesDetailsContract.View>(),
        VideoNotesDetailsContract.Presenter {
    var classId = ""
    private var childId = ""
    var title = ""
    var parentTitle = ""
    private var isLocal = false
    var list = mutableListOf<ItemVideoBean>()
    /**
     * Whole tree from the last load, kept before any childId narrowing or data_list filtering;
     * getVodList reads it.
     */
    var tempList = mutableListOf<ItemVideoBean>()

    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("cate_id")?:""
        isLocal = bundle?.getBoolean("is_local")?:false
        childId = bundle?.getString("child_id")?:""
        title = bundle?.getString("title")?:""
        // Both titles come from the same key, but title may later be replaced by the matched
        // child's title, while parentTitle keeps the value used for the root node in getVodList.
        parentTitle= bundle?.getString("title")?:""
    }

    override fun getClassNoteList(isAddDelRef:Boolean) {
        if (isLocal) {
            // With isAddDelRef, the play list is changed in place: each item whose level field is
            // 0 keeps only its video children and is marked other_type "1", and all other items
            // are dropped. Otherwise the tree is parsed from the JSON under "screen_shot_data", or
            // is empty if nothing parses.
            val data = if (isAddDelRef) {
                CourseHelper.getPlayVodList().map {
                    if (it.level== 0) {
                        val list = mutableListOf<ItemVideoBean>()
                        it.other_type = "1"
                        it.list?.forEach { bean ->
                            if (bean.isVideo()) {
                                bean.other_type = "1"
                                list.add(bean)
                            }
                        }
                        it.list = list
                    }

                    it
                }.filter {
                    it.level== 0
                }.toMutableList()
            } else {
                (GsonUtils.fromJson(SpMMKVUtil.getInstance()
                        .getString("screen_shot_data", ""), ItemVideoBean::class.java)?.list
                ?: mutableListOf())
            }
            tempList = data
            for (bean in data) {
                setIndexLevel(bean, 0, false)
            }
            // Only the first bean with a matching id is used; if none matches, list and title keep
            // their earlier values.
            if (childId.isNotEmpty()) {
                for (bean in data) {
                    if (bean.id == childId) {
                        list = bean.list?:mutableListOf()
                        title = bean.title
                        break
                    }
                }
            } else {
                list = data
            }

            // Only entries at the shown level are checked, and one stays only if its own data_list
            // is non-empty.
            if (isAddDelRef){
                list = list.filter {
                   !it.data_list.isNullOrEmpty()
                }.toMutableList()
            }

            mView.setTitle(title)
            mView.showNotesChapterList(list)
        } else {
            // Depth tagging runs inside map, so it happens on the io thread before the result
            // reaches the main thread.
            val disposable = AllModelSingleton.getCourseModel().getClassNoteList(classId).map {
                for (bean in it) {
                    setIndexLevel(bean, 0, false)
                }
                it
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        tempList=it
                        // Remote results are shown whole; childId and isAddDelRef are not applied
                        // on this path, and a failure shows an empty list.
                        list = tempList
                        mView.setTitle(title)
                        mView.showNotesChapterList(it)
                    }, {
                        mView.setTitle(title)
                        mView.showNotesChapterList(mutableListOf())
                    })
            addDispose(disposable)
        }


    }

    /**
     * Recursively sets item_level and item_type. A video gets type 2, is collapsed and marked
     * other_type "1", and its data_list children are visited with isPic true. Those children get
     * type 3 and are not descended into unless they are videos. Any other node gets type 0 and its
     * list children are visited. Example: chapter → video → note gives levels 0, 1, 2 and types 0,
     * 2, 3.
     */
    private fun setIndexLevel(item: ItemVideoBean, level: Int, isPic: Boolean) {
        item.item_level = level
        if (item.isVideo()) {
            item.isExpanded = false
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
                    setIndexLevel(
                        it,
                        level + 1,
                        false
                    )
                }
            }
        }

    }

    override fun refresh() {

    }

    override fun getVodList(): MutableList<ItemVideoBean> {
        val data = mutableListOf<ItemVideoBean>()
        // The JSON round trip makes a deep copy, so the other_type and list changes below leave
        // the beans in tempList untouched.
        GsonUtils.fromJson<MutableList<ItemVideoBean>>(
            GsonUtils.toJson(tempList),
            GsonUtils.getListType(ItemVideoBean::class.java)
        ).forEach {
            if (it.level== 0) {
                val list = mutableListOf<ItemVideoBean>()
                it.other_type = "0"
                it.list?.forEach { bean ->
                    if (bean.isVideo()) {
                        bean.other_type = "0"
                        list.add(bean)
                    }
                }
                it.list = list
                data.add(it)
            }
        }

        // A narrowed local view returns the chapters flat. Otherwise they are wrapped in one root
        // with item_level -1, titled parentTitle and with id classId.
        return if (isLocal && childId.isNotEmpty()) {
            data
        } else {
            mutableListOf(ItemVideoBean().apply {
                title = parentTitle
                id=classId
                list = data
                item_type = 0
                item_level = -1
            })

        }
    }

    override fun deleteNote(bean: ItemVideoBean) {
        // On success the view gets a CourseNotes holding only id and vod_id to find the note; on
        // failure only a toast is shown.
        val disposable = AllModelSingleton.getCourseModel().deleteCourseNote(bean.vod_id,bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("删除成功")
                    mView.deleteNoteSuccess(CourseNotes().apply {
                        id = bean.id
                        vod_id = bean.vod_id
                    })
                }, {
                    ToastUtils.showShort("删除失败")
                })
        addDispose(disposable)
    }

}

/*
 * Loads a forum category's tab lists for an editing screen and later decides whether the user's
 * reordered tabs need saving. setBundle reads the category id and starts the fetch, which records
 * the default tabs in startChannelList as the baseline and shows them as draggable. Choice tabs
 * that are not already defaults are shown as the other tabs. commitChannelList compares the
 * submitted order with that baseline, so the fetch must have finished before a commit is
 * meaningful.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.EditForumTabContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditForumTabPresenter : BasePresenter<EditForumTabContract.View>(), EditForumTabContract.Presenter {
    override fun refresh() {

    }

    var isEdit = false
    override fun setBundle(b: Bundle) {
        // The id must be stored before the fetch below, because it is the only request argument.
        categoryId = b?.getString("category_id")
        getChoiceCategoryList()
    }

    var mLineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    private var categoryId: String? = ""
    var tempChannelList: MutableList<ForumChildTabBean> = arrayListOf()
    var startChannelList: MutableList<ForumChildTabBean> = arrayListOf()


    override fun getChoiceCategoryList() {
        val disposable = mLineModel.getChoiceCategoryList(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This list becomes the baseline that commitChannelList compares against; a
                    // null default_list leaves the baseline empty.
                    startChannelList.addAll(it.default_list ?: arrayListOf())
                    val dragList = arrayListOf<ForumChildTabBean>()
                    // A choice entry is dropped when its id matches any default; e.g. defaults
                    // with ids 1 and 2 and choices with ids 2 and 3 leave only 3 for the other
                    // tabs.
                    it.choice_list?.forEach { bean ->
                        var isNeed = true
                        startChannelList.forEach { dl ->
                            if (dl.id == bean.id) {
                                isNeed = false
                            }
                        }
                        if (isNeed) {
                            dragList.add(bean)
                        }
                    }
                    mView.showDragTab(it.default_list ?: arrayListOf())
                    mView.showOtherTab(dragList)
                }) {
                    ToastUtils.showShort("获取失败")
                }
        addDispose(disposable)
    }

    override fun commitChannelList(list: List<ForumChildTabBean>,checkId:String) {
        // Compare with the initial order to see whether the tabs changed
        var isChange = startChannelList.size != list.size
        if (!isChange) {
            // With equal sizes, ids are compared position by position, so swapping two tabs counts
            // as a change even though the set of ids is the same.
            for ((index, value) in list.withIndex()) {
                if (value.id != startChannelList[index].id) {
                    isChange = true
                    break
                }
            }
        }
        if (isChange) {
            // Only entries whose is_drag is "2" are uploaded. The screen finishes on the next line
            // without waiting for this request, so a failed save only shows a toast.
            AllModelSingleton.forumModel.addChoiceCategoryList(GsonUtils.toJson(list.filter { it.is_drag == "2" }), categoryId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        ToastUtils.showShort("保存失败")
                    })
            mView.finishForResult(GsonUtils.toJson(list),checkId)
        }else{
            // An unchanged order sends no request and returns only the checked id.
            mView.finishForCheck(checkId)
        }

    }


}

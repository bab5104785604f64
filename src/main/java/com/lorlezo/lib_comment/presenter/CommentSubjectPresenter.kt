/*
 * Loads a chapter tree of comments for one tab and hands it to the view. `initData` must run
 * before `getData`, because the request reads the app, tab and user fields that `initData` fills.
 * The request runs on an IO thread and its result is delivered on the main thread. There it passes
 * through `getLevel`, which walks the tree recursively, sets each node's depth, links its children
 * as child nodes and converts its string counters to numbers.
 */
package com.lorlezo.lib_comment.presenter

import com.lorlezo.library.adapter.base.entity.node.BaseNode
import android.os.Bundle

import com.lorlezo.lib_comment.contract.CommentSubjectContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentSubjectPresenter : BasePresenter<CommentSubjectContract.View>(),
    CommentSubjectContract.Presenter {
    var tab_key = ""
    var tab_type = ""
    var isRefreshData = false
    var app_type = ""
    var app_id = ""
    var user_id = ""
    override fun initData(bundle: Bundle?) {
        tab_key = bundle?.getString("tab_key") ?: ""
        tab_type = bundle?.getString("tab_type") ?: ""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        // The user id is looked up from the normalized `app_id`, so it has to be assigned after
        // the line above.
        user_id = UserUtils.getUserIDByAppId(app_id)
    }

    override fun getData() {
        getChapterList()
    }

    override fun refresh() {

    }

    private fun getChapterList() {
        addDispose(AllModelSingleton.getCommentModel().getCollCommentChapter(app_id, app_type, tab_key, user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isRefreshData = false
                mView.hideDialog()
                // Root chapters get level 0, and a null response becomes an empty list, so the
                // view always receives a list.
                mView.showChapterList(getLevel(0, it) ?: ArrayList())
            }, {
                mView.hideDialog()
                // On failure the dialog is closed and the view is told, but no list is sent.
                mView.loadFailed()
                it.printStackTrace()
            })
        )
    }

    /**
     * Assigns the nesting level and parsed counters to each chapter, recursing into child chapters.
     */
    private fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>?): List<OnLineChapterBean>? {
        if (mList != null) {
            for (item in mList) {
                item.level = lastLevel
                // At runtime the cast checks only that the value is a `MutableList`; a null `list`
                // leaves `childNode` null, so the item is treated as a leaf.
                item.childNode = item.list as? MutableList<BaseNode>
                item.countInt = item.count.checkNullOrEmptyReturn0().toInt()
                item.rightCountInt = item.right_count.checkNullOrEmptyReturn0().toInt()
                item.wrongCountInt = item.wrong_count.checkNullOrEmptyReturn0().toInt()
                // Adds the two parsed counters, so right 3 and wrong 2 give 5 answers.
                item.answerNumInt = item.rightCountInt + item.wrongCountInt
                if (!item.list.isNullOrEmpty()) {
                    // The return value is ignored because the children are changed in place.
                    getLevel(lastLevel + 1, item.list)
                }
            }
        }
        // Returns the same list object it was given, now annotated; a null input comes back as
        // null.
        return mList
    }
}

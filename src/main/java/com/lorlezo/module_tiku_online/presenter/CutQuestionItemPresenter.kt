/*
 * Loads the cut-question chapter tree for one tab and lets the user clear chapters from it.
 * initData must run before getData, because the request uses the tab key, app id and app type
 * stored there. getChapterList fetches chapters on the io thread and runs getLevel on that same
 * thread to mark each node's depth, tab type, children and numeric count. It then hands the tree
 * to the view on the main thread. clearChapters sends the chosen chapter ids to be cleared, then
 * reloads through getData.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CutQuestionItemContract

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CutQuestionItemPresenter : BasePresenter<CutQuestionItemContract.View>(), CutQuestionItemContract.Presenter {
    var app_id: String = ""
    var app_type: String = ""
    var user_id: String = ""
    var tab_type: String = ""
    var tab_key: String = ""
    override fun refresh() {
    }

    /**
     * user_id is looked up from app_id, so it must be set after app_id. A missing tab_type or
     * tab_key becomes "".
     */
    override fun initData(bundle: Bundle?) {
        tab_type = bundle?.getString("tab_type") ?: ""
        tab_key = bundle?.getString("tab_key") ?: ""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        user_id = UserUtils.getUserIDByAppId(app_id)
    }


    override fun getData() {
        getChapterList()
    }

    /**
     * The error branch shows an empty list, so a failed load still leaves the view with a list.
     */
    private fun getChapterList() {
        val disposable = AllModelSingleton.getTiKuLineModel()
                .getCutQuestionChapters(tab_key, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .flatMap { result ->
                    ObservableSource<List<OnLineChapterBean>> {
                        // Top-level chapters start at level 0, and getLevel returns the same list
                        // it was given.
                        it.onNext(getLevel(0, result))
                        it.onComplete()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.hideDialog()
                    mView?.showChapterList(it)
                }, {
                    mView?.hideDialog()
                    mView?.showChapterList(ArrayList())
                    it.printStackTrace()
                })
        disposable.let {
            addDispose(it)
        }
    }

    /**
     * Walks the tree depth first and changes each node in place. With roots at 0, their children
     * get 1 and grandchildren 2. A count of "12" gives countInt 12, and a null or empty count
     * gives 0. A non-numeric count makes toInt throw, so getChapterList falls into its error
     * branch.
     */
    internal fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>): List<OnLineChapterBean> {
        mList.forEach {
            it.level = lastLevel
            it.tab_type = tab_type
            // childNode is the node's own list, cast with as?, and becomes null when that list is
            // not a MutableList<BaseNode>.
            it.childNode = it.list as? MutableList<BaseNode>
            it.countInt = if ((it.count ?: "").isNotEmpty()) {
                it.count?.toInt() ?: 0
            } else {
                0
            }
            if (it.list.isNullOrEmpty().not()) {
                getLevel(lastLevel + 1, it.list ?: ArrayList())
            }
        }
        return mList
    }

    /**
     * Chapter ids are joined with commas, so chapters 3 and 7 send "3,7".
     */
    override fun clearChapters(chapterList: List<OnLineChapterBean>) {
        mView?.showWaitDialog("")
        val ids = chapterList.joinToString(",") {
            it.chapter_id.toString()
        }
        val disposable = AllModelSingleton.getTiKuLineModel()
                .clearCutQuestionByChapter(ids, tab_key, user_id, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // There is no hideDialog here, because the reload's own subscriber hides the
                    // wait dialog shown above.
                    getData()
                }, {
                    mView?.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        disposable.let {
            addDispose(it)
        }
    }
}

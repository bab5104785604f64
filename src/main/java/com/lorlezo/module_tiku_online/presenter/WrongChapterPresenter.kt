/*
 * Loads a chapter tree of wrong, note or collected questions for a view, prepares each node for
 * display, and reloads it when filter choices change. initData reads the ids and the mode from a
 * Bundle, then getData picks the model call by type, passes the stored filter fields as arguments,
 * and walks the result through getLevel on an io thread before the view gets it on the main
 * thread. Each walk resets and refills allNextChapterList and allQuestionCount. changePopSelect
 * stores the filters, shows a summary and reloads, while resetPopSelect only clears them.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.WrongChapterContract

import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WrongChapterPresenter : BasePresenter<WrongChapterContract.View>(), WrongChapterContract.Presenter {
    var type = ""
    private var mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var app_id = ""
    var app_type = ""
    var title: String? = ""
    var user_id = ""
    var tab_type = ""
    var tab_key = ""
    var allNextChapterList = mutableListOf<NextChapterBean>()
    var isRefreshData = false
    var popCutStr = ""
    var popYearTag = "all"
    var popYearStr = ""
    var popTypeStr = ""
    var popWrongStr = ""
    var isQuestionType = false
    override fun initData(bundle: Bundle?) {
        if(bundle!=null){
            // type defaults to "default", which getChapterList maps to no request at all.
            type = bundle.getString("wrong_type", "default")
            title = bundle.getString("title", "")
            tab_type = bundle.getString("tab_type")?:""
            tab_key = bundle.getString("tab_key")?:""
            app_type = bundle.getString("app_type").detailAppType()
            app_id = bundle.getString("app_id").detailAppId()
            user_id = bundle.getString("user_id")?:""
            // An empty or "0" user_id falls back to the id stored for app_id.
            if(user_id.checkEmpty() || user_id=="0"){
                user_id = UserUtils.getUserIDByAppId(app_id)
            }
        }
        // This flag decides which of the last two filter arguments receives popTypeStr in
        // getChapterList.
        isQuestionType = if (TiKuOnLineHelper.getSelectQuestionType(app_type).key == "questionType") {
            true
        } else {
            false
        }

    }
    override fun getData() {
        getChapterList(type?:"default",app_id?:"",app_type?:"")
    }
    private fun getChapterList(type:String,app_id:String,app_type:String){
        // Any other type yields null, and the ?. chain below then subscribes to nothing.
        val obs = when (type) {
            "note" -> {
                mModel.getNoteChapterList(user_id, app_id, app_type, tab_key, "", "", "")
            }
            "wrong" -> {
                // A popYearStr holding a comma, such as two years joined by ",", goes in the later
                // range argument with the single-year argument left empty; without a comma it is
                // the other way round.
                mModel.getWrongChapterList(user_id, app_id, app_type, tab_key, "", if(popYearStr.contains(",")) "" else popYearStr, "", "", if(popYearStr.contains(",")) popYearStr else "", popCutStr, popWrongStr, if(isQuestionType) popTypeStr else "", if(!isQuestionType) popTypeStr else "")
            }
            "collect" -> {
                // Same year and type split as the wrong call, but with one empty argument fewer
                // after tab_key.
                mModel.getCollChapterList(user_id, app_id, app_type, tab_key, if(popYearStr.contains(",")) "" else popYearStr, "", "", if(popYearStr.contains(",")) popYearStr else "", popCutStr, popWrongStr, if(isQuestionType) popTypeStr else "", if(!isQuestionType) popTypeStr else "")
            }
            else -> {
                null
            }
        }
        mView.setListEmptyView(0)
        mView.showWaitDialog("加载中")
        // flatMap wraps getLevel in an ObservableSource that emits one list and never calls
        // onComplete, so only the onNext handler below matters.
        obs?.subscribeOn(Schedulers.io())?.flatMap {
            object : ObservableSource<List<OnLineChapterBean>> {
                override fun subscribe(observer: Observer<in List<OnLineChapterBean>>) {
                    // Clearing before each walk keeps leaf entries of an earlier load from piling
                    // up.
                    allNextChapterList.clear()
                    allQuestionCount = 0
                    observer.onNext(getLevel(0, it, null))
                }
            }

        }?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            isRefreshData = false
            mView.showChapterList(it.toMutableList())
            mView.hideDialog()
        }, {
            // The leaf list is emptied on failure so it holds nothing from an earlier load.
            allNextChapterList.clear()
            mView.hideDialog()
            mView.loadFailed()
            it.printStackTrace()
        })
    }

    /**
     * Sum of the top-level count values only; nested counts are not added again.
     */
    var allQuestionCount = 0

    // Walks the chapter tree: fills levels and counts, and collects the leaf chapters into allNextChapterList
    private fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>, parent: OnLineChapterBean?): List<OnLineChapterBean> {
        // Mutates each bean in place and returns the same list; the top level is 0 and each
        // nesting adds one.
        for (bean in mList) {
            if (lastLevel == 0) {
                allQuestionCount += bean.count.checkNullOrEmptyReturn0().toInt()
            }
            bean.level = lastLevel
            bean.wrong_type = type
            bean.tab_type = tab_type
            // childNode is set only when the cast of list succeeds, otherwise null.
            bean.childNode = bean.list as? MutableList<BaseNode>
            // toInt throws on a non-numeric count, which fails the stream into the error callback.
            bean.countInt = if (bean.count.isNullOrEmpty()) 0 else bean.count!!.toInt()
            bean.rightCountInt = if (bean.right_count.isNullOrEmpty()) 0 else bean.right_count!!.toInt()
            bean.wrongCountInt = if (bean.wrong_count.isNullOrEmpty()) 0 else bean.wrong_count!!.toInt()
            // For example right_count "3" and wrong_count "2" give answerNumInt 5.
            bean.answerNumInt = bean.rightCountInt + bean.wrongCountInt
            if (!bean.list.isNullOrEmpty()) {
                // The bean is passed as parent, so a leaf sees only its direct parent.
                getLevel(lastLevel + 1, bean.list ?: mutableListOf(), bean)
            } else {
                val nextChapter = NextChapterBean()
                nextChapter.chapter_id = bean.chapter_id ?: "0"
                nextChapter.chapter_name = bean.title ?: ""
                if (parent != null) {
                    nextChapter.parent_id = parent.chapter_id ?: ""
                    nextChapter.parent_name = parent.title ?: ""
                    // A leaf under a parent is unlocked only when both carry "1"; higher ancestors
                    // are not checked.
                    nextChapter.is_unlock = parent.is_unlock == "1" && bean.is_unlock == "1"
                } else {
                    nextChapter.is_unlock = bean.is_unlock == "1"
                }
                nextChapter.level = lastLevel
                nextChapter.count = bean.count ?: "0"
                allNextChapterList.add(nextChapter)
            }
        }
        return mList
    }
    /**
     * Recursively sets the flag on the bean and on every descendant.
     */
    override fun changeCheckStatus(bean: OnLineChapterBean, isCheck: Boolean) {
        bean.is_checked = isCheck
        bean.list?.forEach {
            changeCheckStatus(it,isCheck)
        }
    }

    override fun changePopSelect(cutTemp: String, yearTag: String, yearTemp: String, typeTemp: String, wrongTemp: String) {
        popCutStr = cutTemp
        popYearTag = yearTag
        popYearStr = yearTemp
        popTypeStr = typeTemp
        popWrongStr = wrongTemp
        val list = mutableListOf<String>()
        // Only cut values "1" and "2" add a label; other values add none.
        when (popCutStr) {
            "1" -> {
                list.add("未斩的")
            }
            "2" -> {
                list.add("已斩的")
            }
        }
        // With "select" and a comma the label is last-first, so "2020,2018" shows as "2018-2020".
        if (popYearTag!="all" && popYearStr.checkNotEmpty()) {
            if(popYearTag=="select"&&popYearStr.contains(",")){
                val strList = popYearStr.split(",")
                list.add(strList.lastOrNull()+"-"+strList.firstOrNull())
            }else{
                list.add(TiKuOnLineHelper.getYearStringByYear(popYearStr))
            }
        }
        if (popTypeStr != "") {
            list.add(TiKuOnLineHelper.getTypeNameByType(popTypeStr))
        }
        when (popWrongStr) {
            "1" -> {
                list.add("错1次")
            }
            "2" -> {
                list.add("错2次")
            }
            "3" -> {
                list.add("错3次及以上")
            }
        }
        // An empty label list shows the filtering prompt instead of a summary.
        if(list.isEmpty()){
            mView.showSiftLayout("您可以对题目进行筛选后再导出，点此筛选",isChange = false)
        }else{
            mView.showSiftLayout("已筛选："+list.joinToString("、"){it},isChange = false)
        }
        // Reloads right away so the new filters apply to the list.
        getData()
    }

    /**
     * Restores the initial filter values but neither reloads nor updates the summary text.
     */
    override fun resetPopSelect() {
        popCutStr = ""
        popYearTag = "all"
        popYearStr = ""
        popTypeStr = ""
        popWrongStr = ""
    }

    /**
     * Does nothing; reloading goes through getData.
     */
    override fun refresh() {
    }
}

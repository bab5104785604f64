/*
 * Loads a class's homework and test-paper records in parallel and turns them into one grouped list
 * for the view. initData reads the class id, names, app id and app type from the launch bundle,
 * and it must run before refresh, because refresh passes those values to both requests. refresh
 * zips the two result lists into header nodes: a homework completion header, an optional collapsed
 * header holding any homework after the first three, and a test-paper completion header. A footer
 * is attached to the last homework header and to the test header. The combined list is delivered
 * on the main thread, and the subscription is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HighHistoryFootBean
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.contract.high_class.HighHistoryContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class HighHistoryPresenter : BasePresenter<HighHistoryContract.View>(), HighHistoryContract.Presenter {

    var className = ""
    var classId = ""
    var userName = ""
    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        // A missing bundle or a missing key leaves these fields as empty strings.
        classId = bundle?.getString("group_id") ?: ""
        className = bundle?.getString("class_name") ?: ""
        userName = bundle?.getString("nickname") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        // zip combines the first emission of each request, so nothing is shown until both the test
        // list and the assignment list have arrived.
        val disposable = Observable.zip(
                AllModelSingleton.getTKClassModel().getTestList(classId, appId, appType)
                        .subscribeOn(Schedulers.io()),
                AllModelSingleton.getTKClassModel().getAssignmentList(classId, appId, appType)
                        .subscribeOn(Schedulers.io()),
                BiFunction<List<HighClassTestBean>, List<HighClassAssignmentBean>, List<HighHistoryHeadBean>> { t1, t2 ->
                    val result = ArrayList<HighHistoryHeadBean>()
                    //作业完成度
                    val work1 = HighHistoryHeadBean()
                    work1.title = "作业完成度"
                    work1.isWork = true
                    work1.isExpendHeader = false
                    if (t2.isEmpty()) {
                        work1.start = 0.0
                    } else {
                        val list = t2.filter {
                            it.status == "1"
                        }
                        // The completion figure is the share of items whose status is "1", scaled
                        // to a percentage. For example, 2 finished out of 5 gives 0.4 * 100 =
                        // 40.0. Converting the size to a double prevents integer division, which
                        // would give 0.
                        val p = list.size / t2.size.toDouble()
                        work1.start = p * 100
                    }


                    //作业完成度展开内容
                    val workExpend = HighHistoryHeadBean()
                    workExpend.isExpendHeader = true
                    workExpend.isExpanded = false
                    //前三个不隐藏
                    work1.list = ArrayList()
                    //多余三个隐藏
                    workExpend.list = ArrayList()
                    // The first item is marked as new. Indexes 0 to 2 go to the visible header and
                    // the rest go to the expandable one. For example, 5 assignments put 3 in work1
                    // and 2 in workExpend.
                    t2.forEachIndexed { index, bean ->
                        //第一个作业标记为最新
                        if (index == 0) {
                            bean.is_new = true
                        }
                        //前三个作业直接显示，之后需要用伸缩隐藏
                        if (index < 3) {
                            work1.list?.add(bean)
                        } else {
                            workExpend.list?.add(bean)
                        }
                    }

                    //作业完成度尾部
                    val workFoot = HighHistoryFootBean()
                    workFoot.isEmpty = t2.isEmpty()
                    // The expand control appears only when there are more than three assignments,
                    // which is exactly when workExpend receives items.
                    workFoot.isShowExpend = t2.size > 3
                    workFoot.isTest = false
                    // The footer is placed on whichever homework header comes last, so when hidden
                    // items exist it renders after them.
                    if (workExpend.list.isNullOrEmpty()) {
                        work1.footer = workFoot
                        result.add(work1)
                    } else {
                        workExpend.footer = workFoot
                        result.add(work1)
                        result.add(workExpend)
                    }

                    //检测卷完成度
                    val test = HighHistoryHeadBean()
                    test.title = "检测卷完成度"
                    if (t1.isEmpty()) {
                        test.start = 0.0
                    } else {
                        val list = t1.filter {
                            it.status == "1"
                        }
                        val p = list.size / t1.size.toDouble()
                        test.start = p * 100
                    }

                    //检测卷完成度内容
                    test.list = t1 as MutableList<BaseNode>

                    //检测卷完成度尾部
                    val testFoot = HighHistoryFootBean()
                    testFoot.isEmpty = t1.isEmpty()
                    // Test papers are never split into a hidden group, so their footer has no
                    // expand control.
                    testFoot.isShowExpend = false
                    testFoot.isTest = true
                    test.footer = testFoot
                    result.add(test)
                    result
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list is converted to a mutable list before being passed to the view.
                    mView.showList(it.toMutableList())
                }) {
                    // errors are ignored
                }
        addDispose(disposable)
    }
}

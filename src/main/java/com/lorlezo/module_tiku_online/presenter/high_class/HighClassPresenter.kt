/*
 * Loads one high-end class's information, turns it into view state, and routes the user's taps to
 * sheet, history, plan-list or shop screens. initData must run first, because it fills appId,
 * appType and classId from the bundle, and refresh and every navigation call reuse them. refresh
 * caches the server response in info, and testClick, toHistoryClick and toJHAll all branch on that
 * cached object. Before refresh succeeds, info is null, so is_unlock never equals "1" and these
 * calls take the shop route. jhClick toggles one plan entry's status through the network and
 * updates that bean in place.
 */
package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.HighClassBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.high_class.HighClassContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HighClassPresenter : BasePresenter<HighClassContract.View>(), HighClassContract.Presenter {

    /**
     * Last successful response from refresh; null until then.
     */
    var info: HighClassBean? = null

    var appId = ""
    var appType = ""
    var classId = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // classId falls back to an empty string when the bundle or the key is missing.
        classId = bundle?.getString("class_id") ?: ""
    }

    override fun refresh() {
        // The wait dialog is hidden on both the success path and the error path.
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTKClassModel()
                .getHighClassInfo(classId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    info = it
                    // server time is in seconds
                    val l = it.service_time.checkNullOrEmptyReturn0().toLong() * 1000
                    // Only the exact string "1" counts as unlocked; any other value takes the
                    // locked branch below.
                    if (it.is_unlock == "1") {
                        // realname goes through emptyWithDefault, with the logged-in user name as
                        // the default.
                        mView.showUserName(it.user_class_info?.realname.emptyWithDefault(UserUtils.userName))
                        mView.showClassName("所属班级：${it.user_class_info?.title}")
                        // Any user_class_info id other than "0", including a null id, takes the
                        // joined branch.
                        if (it.user_class_info?.id != "0") {
                            //已加入班级
                            mView.showJoinLayout()
                            val class_plan = it.class_plan
                            if (class_plan.isNullOrEmpty()) {
                                mView.showJHEmpty(l)
                            } else {
                                mView.showJH(class_plan, l)
                            }

                            val class_assignment = it.class_assignment
                            // Only the first assignment is shown, and getOrNull(0) sends both a
                            // null list and an empty list to showZYEmpty.
                            val classAssignmentBean = class_assignment?.getOrNull(0)
                            if (classAssignmentBean == null) {
                                mView.showZYEmpty()
                            } else {
                                // The flag is true only when that first assignment's status is
                                // "1".
                                mView.showZY(classAssignmentBean.status == "1", classAssignmentBean)
                            }

                            val class_test = it.class_test
                            if (class_test.isNullOrEmpty()) {
                                mView.showJCEmpty()
                            } else {
                                mView.showJC(class_test)
                            }
                        } else {
                            //未加入班级
                            mView.showUnJoinLayout(it.sheet_test == "1")

                            mView.showJHUnlock(l)
                            mView.showZYUnlock()
                            mView.showJCUnlock()
                        }
                        // This runs after either join branch, so an unlocked class always gets
                        // exactly one of the two test layouts.
                        if (it.sheet_test == "1") {
                            mView.showTestFinishLayout()
                        } else {
                            // The unfinished layout is told whether the user has joined, using the
                            // same id check as above.
                            mView.showTestUnFinishLayout(it.user_class_info?.id != "0")
                        }
                    } else {
                        // Locked class: the view is filled from local user data and fixed texts,
                        // and all three sections get their Unlock states with the same millisecond
                        // time l.
                        mView.showUserName(UserUtils.userName)
                        mView.showClassName("所属班级：--")
                        mView.showClassDesc("购买高端班，除课程外，立享以下专属领学服务")

                        mView.showUnJoinLayout(false)
                        mView.showTestUnFinishLayout(false)

                        mView.showJHUnlock(l)
                        mView.showZYUnlock()
                        mView.showJCUnlock()
                    }
                    mView.hideDialog()
                }, {
                    // Any load failure, including a response that cannot be processed here, closes
                    // the screen after the toast.
                    mView.hideDialog()
                    ToastUtils.showShort("获取班型失败")
                    mView.finishActivity()
                })
        addDispose(disposable)
    }

    override fun testClick() {
        // An unlocked class opens the sheet named by sheet_id with the fixed "50" argument;
        // otherwise the service's shop page opens.
        if (info?.is_unlock == "1") {
            ARouterUtils.goSheetDetail(info?.sheet_id, "50", appId, appType)
        } else {
            ARouterUtils.goToShopDetailActivity(info?.service_id, 1, appId, appType)
        }
    }

    override fun toHistoryClick() {
        if (info?.is_unlock == "1") {
            // An unlocked user with id "0" gets only a toast. A joined user navigates with the
            // group id, name and class title taken from the cached info.
            if (info?.user_class_info?.id != "0") {
                ARouter.getInstance().build("/online/HighHistoryActivity")
                        .withString("group_id", info?.user_class_info?.id)
                        .withString("nickname", info?.user_class_info?.realname)
                        .withString("class_name", info?.user_class_info?.title)
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()
            } else {
                ToastUtils.showShort("您还没有开始哦，添加老师微信，让老师为您定制个人专属计划吧")
            }
        } else {
            ARouterUtils.goToShopDetailActivity(info?.service_id, 1, appId, appType)
        }
    }

    override fun toJHAll() {
        if (info?.is_unlock == "1") {
            if (info?.user_class_info?.id != "0") {
                // If checkLessThan0Return0 yields "0" for either start_time or end_time,
                // navigation stops with a toast.
                if (info?.user_class_info?.start_time.checkLessThan0Return0() == "0" || info?.user_class_info?.end_time.checkLessThan0Return0() == "0") {
                    ToastUtils.showShort("获取班型时间失败")
                    return
                }
                // current_time is passed as the raw service_time string, still in seconds, unlike
                // the millisecond value refresh gives the view.
                ARouter.getInstance().build("/online/HighJHAllActivity")
                        .withString("group_id", info?.user_class_info?.id)//班级id
                        .withString("start_time", info?.user_class_info?.start_time)//开始时间
                        .withString("end_time", info?.user_class_info?.end_time)//结束时间
                        .withString("current_time", info?.service_time)//当前时间
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()

            } else {
                ToastUtils.showShort("添加老师微信，让老师为您定制个人专属计划吧")
            }
        } else {
            ARouterUtils.goToShopDetailActivity(info?.service_id, 1, appId, appType)
        }
    }

    override fun jhClick(index: Int, bean: HighClassPanBean) {
        mView.showWaitDialog("")
        // Status "1" leads to cancelClassPan by bean.id and becomes "0" on success. Any other
        // status calls addClassPan with class_id and id and becomes "1", so each confirmed tap
        // flips the value.
        if (bean.status == "1") {
            val disposable = AllModelSingleton.getTKClassModel()
                    .cancelClassPan(bean.id, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The bean changes only after the server confirms, and only the row at
                        // index is redrawn. On error the status stays as it was.
                        bean.status = "0"
                        mView.refreshJHItem(index)
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        } else {
            val disposable = AllModelSingleton.getTKClassModel()
                    .addClassPan(bean.class_id, bean.id, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean.status = "1"
                        mView.refreshJHItem(index)
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }

}

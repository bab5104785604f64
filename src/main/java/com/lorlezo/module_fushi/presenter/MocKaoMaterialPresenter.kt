/*
 * Runs a three-step pick of school, hospital and major, then submits the picks along with scores
 * parsed from the launch arguments. getHospital and getZhuanye each fetch the next level's list
 * through getHospitalMajorList. Each one first clears every choice below the level just picked. A
 * level whose list has exactly one entry is picked automatically, so one school pick can chain
 * into a hospital and then a major. goToChuShiRanking opens the commit dialog only once all three
 * names and ids are set, and commit then sends them with newRankBean's score fields.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.MocKaoMaterialContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Desc:模考资料
 */
class MocKaoMaterialPresenter : BasePresenter<MocKaoMaterialContract.View>(), MocKaoMaterialContract.Presenter {

    var newRankBean: NewRandBean? = null
    var schoolName: String? = null
    var schoolId: String? = null
    var hospitalName: String? = null
    var hospitalId: String? = null
    var zhuanyeName: String? = null
    var zhuanyeId: String? = null
    /**
     * These hold the latest fetched lists. getZhuanye indexes hospitalList by the position the
     * view passes, so that position must come from this same list.
     */
    var hospitalList = arrayListOf<ChuShiMaterialItemBean>()
    var zhuanyeList = arrayListOf<ChuShiMaterialItemBean>()
    var configId = ""
    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        configId = bundle?.getString("group_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // The "score_str" argument is JSON for NewRandBean. commit reads four scores from it and
        // passes null for each one when the bean is null.
        newRankBean = GsonUtils.fromJson<NewRandBean>(bundle?.getString("score_str"),NewRandBean::class.java)
    }
    override fun refresh() {
    }

    override fun goToChuShiRanking(isLeft: Boolean) {
        // The checks run school, then hospital, then major, and the first incomplete level shows a
        // toast and returns. The dialog therefore appears only when all six name and id fields are
        // non-empty.
        if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(hospitalName) || TextUtils.isEmpty(hospitalId)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(zhuanyeName) || TextUtils.isEmpty(zhuanyeId)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        mView.showCommitDialog()
    }

    override fun getHospital(schoolName: String?, schoolId: String?) {
        this.schoolName = schoolName
        this.schoolId = schoolId
        // A new school invalidates the earlier hospital and major, so they are reset before the
        // fetch. With an empty schoolId nothing is fetched and everything stays cleared.
        this.hospitalName = null
        this.hospitalId = null
        this.zhuanyeName = null
        this.zhuanyeId = null
        hospitalList.clear()
        zhuanyeList.clear()
        if (!TextUtils.isEmpty(schoolId)) {
            mView.showWaitDialog("")
            val disposable = AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId, schoolId, "2", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result replaces the list. When it holds exactly one hospital, that
                    // hospital is selected and shown, and getZhuanye(0) starts the major fetch
                    // while this wait dialog is still open.
                    hospitalList = it
                    if (hospitalList.size == 1) {
                        hospitalName = hospitalList[0].title
                        hospitalId = hospitalList[0].id
                        mView.showHospitalName(hospitalName)
                        getZhuanye(0)
                    }
                    mView.hideDialog()
                },{
                    // On an error only the dialog is hidden, and both lists stay empty.
                    mView.hideDialog()
                })
            addDispose(disposable)
        }
    }

    override fun getZhuanye(position: Int) {
        // The pick is read from hospitalList at position, so an index outside the list throws. The
        // major is cleared before the fetch, which passes "3" and the hospital id.
        this.hospitalName = hospitalList[position].title
        this.hospitalId = hospitalList[position].id
        this.zhuanyeId = null
        this.zhuanyeName = null
        zhuanyeList.clear()
        if (!TextUtils.isEmpty(hospitalId)) {
            mView.showWaitDialog("")
            val disposable = AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId, hospitalId, "3", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    zhuanyeList = it
                    // As with hospitals, a single returned major is selected and shown
                    // automatically.
                    if (zhuanyeList.size == 1) {
                        zhuanyeName = zhuanyeList[0].title
                        zhuanyeId = zhuanyeList[0].id
                        mView.showZhuanyeName(zhuanyeName)
                    }
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                })
            addDispose(disposable)
        }
    }

    override fun commit() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTKUserModel()
                .addAdjustRankingInfo(configId,schoolId, hospitalId, zhuanyeId,
                        newRankBean?.political_score,
                        newRankBean?.english_score,
                        newRankBean?.major_score,
                        newRankBean?.total_score,appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the string "refresh_new_rank" is posted on the default EventBus
                    // before the screen closes. On failure the error text from WebManager is
                    // toasted and the screen stays open.
                    EventBus.getDefault().post("refresh_new_rank")
                    mView.hideDialog()
                    mView.finishActivity()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}

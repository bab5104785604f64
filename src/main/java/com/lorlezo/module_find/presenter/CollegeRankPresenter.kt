/*
 * Fetches the user's own rank and a ranking list for their stored postgraduate target. initData
 * stores findExamID, appId and appType, and both requests send these, so initData must run before
 * getPostgraduateRank. That method checks the stored postgraduate id, asks the view to prompt for
 * profile editing when the id is missing, and otherwise shows the school name and issues both
 * requests together.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.RankData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.CollegeRankContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CollegeRankPresenter : BasePresenter<CollegeRankContract.View>(), CollegeRankContract.Presenter {
    /**
     * Starts as "0", but initData overwrites it with an empty string when the bundle has no
     * "find_exam_id".
     */
    var findExamID: String = "0"
    var appId = ""
    var appType = ""
    private var mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    override fun initData(bundle: Bundle?) {
        findExamID = bundle?.getString("find_exam_id") ?: ""
        // The raw bundle values pass through detailAppId and detailAppType before they are stored.
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun getUserRank(colleageID: String, postGraduateID: String) {
        // The trailing "2" is the same constant that getRank sends.
        val disposable = mainModel.getUserRank(appId, appType, findExamID, colleageID, postGraduateID, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<UserRankData>> {
                    mView.setUserRank(it.data)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun refresh() {
    }

    private fun getRank(collegeID: String, postGraduateID: String) {
        val disposable = mainModel.getRank(appId, appType, findExamID, collegeID, postGraduateID, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<RankData>> {
                    // Only the a1 field of the RankData payload reaches the view.
                    mView.setRankData(it.data.a1)
                }, Consumer<Throwable> {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }


    override fun getPostgraduateRank() {
        // An empty id and the literal "0" are both treated as no postgraduate target set.
        if (StringUtils.isEmpty(UserUtils.getUserPostgraduateId()) ||
                UserUtils.getUserPostgraduateId() == "0") {
            mView.showNeedEditUserInfo()
            return
        } else {
            mView.showSchoolName(UserUtils.getUserPostgraduateName())

            // The user-rank request gets an empty college id and the list request gets "0". The
            // two calls are independent, so either result can arrive first.
            getUserRank("",UserUtils.getUserPostgraduateId())
            getRank("0",UserUtils.getUserPostgraduateId())

        }
    }
}

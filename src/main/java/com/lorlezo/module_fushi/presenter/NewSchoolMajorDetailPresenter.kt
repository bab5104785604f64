/*
 * Loads one school's details and feeds each text section, the image list and a pair of years to
 * the view. refresh calls getSchoolDetail, which works out the years from the server time, passes
 * the school year list, and then hands the bean to setSchoolData. If the load fails, it shows a
 * toast and asks the view to close later.
 */
package com.lorlezo.module_fushi.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean
import com.lorlezo.lib_model.bean.fushi.ChuShiSchoolDetailBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_fushi.contract.NewSchoolMajorDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar

class NewSchoolMajorDetailPresenter : BasePresenter<NewSchoolMajorDetailContract.View>(), NewSchoolMajorDetailContract.Presenter {

    var lineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var appId = ""
    var appType = ""
    var mSchoolId = ""
    /**
     * This must be called before refresh, because getSchoolDetail sends these three stored values.
     */
    override fun setAppIdType(appId: String?, appType: String?, school_id: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
        this.mSchoolId = school_id.checkNullOrEmptyReturn0()
    }

    override fun refresh() {
        mView.showWaitDialog("加载中")
        getSchoolDetail()
    }

    private fun getSchoolDetail() {
        mView.showWaitDialog("加载中")
        val disposable = lineModel.getChuShiSchoolDetails(mSchoolId,appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // service_time is in seconds; fall back to the device clock when missing
                var time = if (it.service_time.isNullOrEmpty()) {
                        System.currentTimeMillis()
                    }else{
                        it.service_time?.toLong()?.times(1000)
                    }
                val calendar= Calendar.getInstance()
                calendar.timeInMillis = time!!
                // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. For month 10 of year Y,
                // yearArray becomes [Y+1, Y]; for month 3 it becomes [Y, Y-1].
                val month = calendar.get(Calendar.MONTH) + 1
                val year = calendar.get(Calendar.YEAR)
                val schoolYear = it.school_year
                val yearArray = arrayOf("", "")
                // from September on, the upcoming year is the current one
                if (month >= 9) {
                    yearArray[0] = (year+1).toString()
                    yearArray[1] = year.toString()
                } else {
                    yearArray[0] = year.toString()
                    yearArray[1] = (year-1).toString()
                }
                // A null or empty school_year is replaced by an empty list, so the view always
                // receives a non-null list.
                mView.setYearBean(yearArray,if (schoolYear.isNullOrEmpty()) ArrayList<ChiShiSchoolYearBean>() else schoolYear!!)
                setSchoolData(it)
                mView.hideDialog()
            },{
                mView.hideDialog()
                ToastUtils.showShort("暂无信息")
                mView.finishActivityLater()
            })
        addDispose(disposable)
    }

    private fun setSchoolData(it : ChuShiSchoolDetailBean) {
        // The intro section is hidden only when all eight fields, images included, are empty. The
        // show calls below still run with whatever values the bean has.
        if (!isShowYXJS(it)) {
            mView.hideYXJS()
        }
        // The title joins school_title and utime with a full-width comma.
        mView.showTitle("${it.school_title}，${it.utime}更新")
        mView.showYXJS(it.school_intro)
        mView.showYXDI(it.school_location)
        mView.showYXLS(it.school_history)
        mView.showFSYY(it.school_hospitals)
        mView.showTJXK(it.school_reco_subject)
        mView.showZYXF(it.school_tuition)
        mView.showJLTX(it.school_reward)

        // school_imgs holds one comma-separated string that is split into a list. When it is
        // empty, the view is still called with an empty list.
        if (it.school_imgs.checkNotEmpty()) {
            it.school_imgs?.let { images ->
                mView.showYXJSImg(images.split(",").toMutableList())
            }
        } else {
            mView.showYXJSImg(arrayListOf())
        }
    }

    /**
     * Returns true as soon as any one of the eight fields passes checkNotEmpty.
     */
    private fun isShowYXJS(it : ChuShiSchoolDetailBean): Boolean {
        return it.school_intro.checkNotEmpty()
                || it.school_location.checkNotEmpty()
                || it.school_history.checkNotEmpty()
                || it.school_hospitals.checkNotEmpty()
                || it.school_reco_subject.checkNotEmpty()
                || it.school_tuition.checkNotEmpty()
                || it.school_reward.checkNotEmpty()
                || it.school_imgs.checkNotEmpty()
    }
}

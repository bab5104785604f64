/*
 * Collects a school, hospital and zhuanye choice plus three scores and a total, checks them, and
 * sends them with a score screenshot through addRankingInfo before opening /find/NewRankActivity.
 * Form state lives in public mutable fields that the network callbacks update on the main thread.
 * initData must run first, because configId, appId, appType and isAgree feed every request, and
 * refresh loads a saved record only when isAgree is false. The choices cascade: picking a school
 * reloads hospitals, picking a hospital reloads zhuanye, and a one-item result is selected
 * automatically. goToChuShiRanking checks the form before the view's confirmation dialog, and
 * commit sends it.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.ChuShiMaterialContract
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban

class ChuShiMaterialPresenter : BasePresenter<ChuShiMaterialContract.View>(), ChuShiMaterialContract.Presenter {

    /**
     * Id of the record loaded by refresh. It stays null when nothing was loaded and is passed
     * unchanged to addRankingInfo.
     */
    var rankingId: String? = null
    var schoolName: String? = null
    var schoolId: String? = null
    var hospitalName: String? = null
    var hospitalId: String? = null
    var zhuanyeName: String? = null
    var zhuanyeId: String? = null
    var scoreZhengzhi: String? = null
    var scoreEnglish: String? = null
    var scoreZhuanye: String? = null
    var totalScore: String? = null
    var hospitalList = arrayListOf<ChuShiMaterialItemBean>()
    var zhuanyeList = arrayListOf<ChuShiMaterialItemBean>()
    /**
     * The newly chosen screenshot, with empty meaning none. In commit it decides whether a fresh
     * upload runs or alreadyUploadImage is sent again.
     */
    var selectImage: String = ""
    /**
     * The image value from the loaded record (imgs, or empty when null), resubmitted when no new
     * screenshot is chosen.
     */
    var alreadyUploadImage = ""
    var appId = ""
    var appType = ""
    var configId = ""
    /**
     * Steers three paths: refresh loads saved data only when this is false, a new screenshot is
     * required only when it is true, and commit reuses the old images only when it is false.
     */
    var isAgree = true

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        configId = bundle?.getString("group_id") ?: ""
        // This falls back to true both when the bundle is null and when the key is absent.
        isAgree = bundle?.getBoolean("is_agree", true) ?: true
    }

    override fun refresh() {
        // Prefills the form from the saved record, so the hospital and zhuanye choices already
        // hold values before any list is fetched.
        if (!isAgree) {
            mView.showWaitDialog("")
            addDispose(
                AllModelSingleton.getTKUserModel()
                    .getUserRankingInfo(configId, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        rankingId = it.id
                        schoolName = it.school_name
                        hospitalName = it.hospital_name
                        zhuanyeName = it.profession_name
                        schoolId = it.school_id
                        hospitalId = it.hospital_id
                        zhuanyeId = it.profession_id
                        scoreZhengzhi = it.political_score
                        scoreEnglish = it.english_score
                        scoreZhuanye = it.major_score
                        totalScore = it.total_score
                        alreadyUploadImage = it.imgs ?: ""
                        // These argument-free calls resolve to the private overloads. They only
                        // refill the lists and keep the ids just loaded, whereas the public
                        // versions would clear them.
                        getHospital()
                        getZhuanye()
                        mView.hideDialog()
                        mView.showAlreadyEnterData()
                    }, {
                        mView.hideDialog()
                    })
            )
        }
    }

    override fun goToChuShiRanking() {
        // Fields are checked in form order and the first gap stops with a toast. totalScore is not
        // checked at all.
        if (schoolName.isNullOrEmpty() || schoolId.isNullOrEmpty()) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (hospitalName.isNullOrEmpty() || hospitalId.isNullOrEmpty()) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (zhuanyeName.isNullOrEmpty() || zhuanyeId.isNullOrEmpty()) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (scoreZhengzhi.isNullOrEmpty()) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (scoreEnglish.isNullOrEmpty()) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (scoreZhuanye.isNullOrEmpty()) {
            ToastUtils.showShort("请补全信息")
            return
        }
        // A screenshot is mandatory only when isAgree is true. Otherwise commit can fall back to
        // alreadyUploadImage.
        if (isAgree && selectImage.isEmpty()) {
            ToastUtils.showShort("请上传成绩截图")
            return
        }
        // Only opens the confirmation dialog. Sending happens in commit.
        mView.showCommitDialog()
    }

    override fun getHospital(schoolName: String?, schoolId: String?) {
        this.schoolName = schoolName
        this.schoolId = schoolId
        // Changing the school invalidates everything below it, so both choices and both lists are
        // reset before the early return. A null school leaves the form empty.
        hospitalName = null
        hospitalId = null
        zhuanyeName = null
        zhuanyeId = null
        hospitalList.clear()
        zhuanyeList.clear()
        if (schoolId.isNullOrEmpty()) return
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId, schoolId, "2", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list object is replaced rather than refilled, so the cleared old list is
                    // discarded.
                    hospitalList = it
                    // With exactly one hospital, for example a list of size 1, it is selected and
                    // shown, and getZhuanye(0) cascades to load its zhuanye. Larger lists wait for
                    // the user to pick.
                    if (hospitalList.size == 1) {
                        hospitalName = hospitalList[0].title
                        hospitalId = hospitalList[0].id
                        mView.showHospitalName(hospitalName)
                        getZhuanye(0)
                    }
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                })
        )
    }

    override fun getZhuanye(position: Int) {
        // Assumes position indexes the current hospitalList. An index from a stale list throws or
        // picks the wrong hospital.
        hospitalName = hospitalList[position].title
        hospitalId = hospitalList[position].id
        zhuanyeName = null
        zhuanyeId = null
        zhuanyeList.clear()
        // A hospital with an empty id leaves zhuanye unset and the list empty.
        if (hospitalId.isNullOrEmpty()) return
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId, hospitalId, "3", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    zhuanyeList = it
                    // As with hospitals, a single zhuanye entry is chosen and displayed
                    // automatically.
                    if (zhuanyeList.size == 1) {
                        zhuanyeName = zhuanyeList[0].title
                        zhuanyeId = zhuanyeList[0].id
                        mView.showZhuanyeName(zhuanyeName)
                    }
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                })
        )
    }

    /**
     * The refresh variant. It repopulates hospitalList for the saved school without touching the
     * saved selection and without auto-selecting.
     */
    private fun getHospital() {
        hospitalList.clear()
        if (schoolId.isNullOrEmpty()) return
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId, schoolId, "2", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hospitalList = it
                }, {
                })
        )
    }

    /**
     * The refresh variant for zhuanyeList, keyed by the saved hospitalId.
     */
    private fun getZhuanye() {
        zhuanyeList.clear()
        if (hospitalId.isNullOrEmpty()) return
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId, hospitalId, "3", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    zhuanyeList = it
                }, {
                })
        )

    }

    override fun commit() {
        mView.showWaitDialog("")
        // Without a new screenshot to upload, the previously uploaded images are submitted again
        if (!isAgree && selectImage.isEmpty()) {
            addDispose(
                AllModelSingleton.getTKUserModel()
                    .addRankingInfo(
                        configId,
                        schoolId,
                        hospitalId,
                        zhuanyeId,
                        scoreZhengzhi,
                        scoreEnglish,
                        scoreZhuanye,
                        totalScore,
                        alreadyUploadImage,
                        "1",
                        rankingId,
                        appId,
                        appType
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Both branches end the same way: close this screen and open the ranking
                        // screen with the same group, app id and app type.
                        mView.hideDialog()
                        mView.finishActivity()
                        ARouter.getInstance()
                            .build("/find/NewRankActivity")
                            .withString("group_id", configId)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        } else {
            // Reached when isAgree is true, or when a new screenshot was picked, so a fresh upload
            // always precedes the record submission here.
            addDispose(
                Observable.just(selectImage)
                    .map {
                        // subscribeOn(Schedulers.io()) below also covers just and map, so this
                        // compression runs off the main thread.
                        Luban.with(BaseApplication.context())
                            .compressImg(it)
                    }
                    .flatMap {
                        // Uploads the compressed file as a multipart body. The emitted string is
                        // the uploaded image value used for the record.
                        AllModelSingleton.getTiKuLineUploadModel().addChuShiImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                    }
                    .flatMap {
                        // An empty upload result is turned into an error, so addRankingInfo is
                        // never called without an image.
                        if (it.isEmpty()) {
                            // Inside this lambda, it is the downstream observer, not the upload
                            // result, and onError routes the message to the error handler below.
                            ObservableSource<Boolean> {
                                it.onError(Throwable("上传图片失败"))
                            }
                        } else {
                            // Same arguments as the reuse branch, except the newly uploaded image
                            // value replaces alreadyUploadImage.
                            AllModelSingleton.getTKUserModel().addRankingInfo(
                                configId,
                                schoolId,
                                hospitalId,
                                zhuanyeId,
                                scoreZhengzhi,
                                scoreEnglish,
                                scoreZhuanye,
                                totalScore,
                                it,
                                "1",
                                rankingId,
                                appId,
                                appType
                            )
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        mView.finishActivity()
                        ARouter.getInstance()
                            .build("/find/NewRankActivity")
                            .withString("group_id", configId)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                    }, {
                        // Any failure from compression, upload, the empty-result check or
                        // submission lands here and is shown via WebManager.setThrowable.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }
}

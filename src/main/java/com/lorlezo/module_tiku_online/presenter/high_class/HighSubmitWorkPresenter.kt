/*
 * Loads a high-class assignment from the screen's arguments, shows it, and submits the student's
 * answer. initData must run first, because it fills info, appId and appType, which refresh,
 * uploadImages and commitContent all read. uploadImages checks the answer. It then either sends
 * the text straight to commitContent or watermarks, compresses and uploads the images in one
 * background request and passes the joined results on. commitContent posts the answer, announces
 * it on EventBus and closes the screen.
 */
package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.high_class.HighSubmitWorkContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class HighSubmitWorkPresenter : BasePresenter<HighSubmitWorkContract.View>(), HighSubmitWorkContract.Presenter {

    /**
     * Null until initData finds a sheet_info argument. A status of "1" marks the answer as already
     * submitted, which blocks another submission.
     */
    var info: HighClassAssignmentBean? = null
    var appId: String = ""
    var appType: String = ""

    override fun initData(bundle: Bundle?) {
        bundle?.run {
            getString("sheet_info")?.let {
                info = GsonUtils.fromJson(it, HighClassAssignmentBean::class.java)
            }
        }
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
        info?.run {
            mView.showInfo(this, this@HighSubmitWorkPresenter.info?.status == "1")
        }
    }

    override fun uploadImages(imgUrl: List<TImage>, content: String) {
        if(info?.status=="1"){
            ToastUtils.showShort("您的作答已提交成功哦~")
            return
        }
        val list = arrayListOf<String>()
        imgUrl.forEach {
            // Images of fromType OTHER are skipped and never uploaded.
            if(it.fromType != TImage.FromType.OTHER){
                list.add(it.compressPath.emptyWithDefault(it.originalPath))
            }
        }
        // The three-character minimum applies only when there are no images. With at least one
        // image, even empty text is accepted.
        if(list.isEmpty()&&content.length<3){
            ToastUtils.showShort("答案不能少于3个字")
            return
        }
        mView.showWaitDialog("正在提交答案...")
        if (list.size > 0) {
            // fromArray with a single list argument emits the whole list as one item, so
            // watermarking, compression and upload each handle the full list in one request.
            addDispose(
                Observable.fromArray(list)
                    .map {
                        ImageShowUtils.addImageWatermark(it)//添加水印
                    }
                    .map {
                        val compressIt = Luban.with(BaseApplication.context())//鲁班压缩
                            .compressImg(it)//鲁班压缩
                        compressIt//返回压缩后的图片文件
                    }.flatMap { imgPathList ->
                        AllModelSingleton.tiKuLineUploadModel
                            .addHigHClassImg(TiKuOnLineHelper.fileToMultipartBodyForHighClass(imgPathList))//上传图片
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The upload results are joined by commas before being sent as img_ids,
                        // for example ["a", "b"] becomes "a,b".
                        commitContent(content, it!!.joinToString(","))//上传成功后返回图片链接，然后提交答案
                    }, {
                        // On failure the dialog closes and nothing is submitted, so the user can
                        // try again.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        } else {
            commitContent(content, "")//没有图片时，有内容直接提交
        }
    }

    override fun commitContent(content: String, img_ids: String) {
        // class_id and id are read from info, so they are null if initData parsed no sheet_info.
        addDispose(
            AllModelSingleton
                .getTKClassModel()
                .commitAssignment(info?.class_id, info?.id, content, img_ids, appId, appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Subscribers listening for this string are told that an answer was submitted
                    // before this screen finishes.
                    EventBus.getDefault().post("COMMIT_H_C_WORK")
                    ToastUtils.showShort("答案提交成功！")
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    // On failure the screen stays open for another attempt.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        )
    }


}

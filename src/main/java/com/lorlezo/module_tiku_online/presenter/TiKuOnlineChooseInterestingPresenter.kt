/*
 * Loads the exam and bank classification for the choose-interesting page and, when opened with a
 * mechanism code, saves the chosen banks against that code. setBundle must run before refresh,
 * because fromType decides both the selection limit shown in the title and which list request is
 * made.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseInterestingContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择感兴趣的考试和题库；机构码进入时只列出机构的题库，最多选机构码给的数量
 */
class TiKuOnlineChooseInterestingPresenter : BasePresenter<TiKuOnlineChooseInterestingContract.View>(),
    TiKuOnlineChooseInterestingContract.Presenter {

    private val mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    private var fromType = ""
    private var mechanismNum = ""
    private var mechanismCode = ""

    fun setBundle(bundle: Bundle?) {
        // A missing bundle or key leaves an empty string, which behaves as the non-mechanism mode.
        fromType = bundle?.getString("from_type_") ?: ""
        mechanismNum = bundle?.getString("mechanism_num") ?: ""
        mechanismCode = bundle?.getString("mechanism_code") ?: ""
    }

    fun getFromType(): String = fromType

    /**
     * With fromType "mechanism_code", mechanism_num "3" gives 3 and a non-number or empty value
     * gives 0; any other fromType gives Int.MAX_VALUE, so no limit.
     */
    fun getCanSelectNum(): Int = if (fromType == "mechanism_code") mechanismNum.toIntOrNull() ?: 0 else Int.MAX_VALUE

    override fun refresh() {
        mView.showTitle(fromType, getCanSelectNum())
        // The general classification is requested with an empty string argument.
        val observable = if (fromType == "mechanism_code") mModel.getMechanismClassify() else mModel.getTiKuClassify("")
        addDispose(observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showData(it.list)
            }, {
                // The retry callback runs refresh again, so it reuses the same fromType.
                mView.showLoadDataNetError { refresh() }
            }))
    }

    override fun addMechanismQuestion(list: MutableList<TiKuOnLineGroupBean>) {
        // Banks with app_type "a" and "b" are sent as "a,b"; an empty list sends an empty string.
        addDispose(mModel.addMechanismQuestion(mechanismCode, list.joinToString(",") { it.app_type })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.saveMechanismSuccess(it)
            }, {
                // Errors are shown only as a toast of WebManager.setThrowable; the view is not
                // told.
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}

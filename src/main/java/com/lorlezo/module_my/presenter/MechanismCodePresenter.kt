/*
 * Backs the institution-code screen. When the device is online, refresh loads the user's current
 * code state and the explanation text together. When it is offline, refresh shows a retry view
 * whose action calls refresh again. getUserMechanismCode maps the response to an unlock state and
 * an edit lock on the view. commitCode checks a typed code and passes the returned code and count
 * to goToSelectTiKu.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.MechanismCodeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MechanismCodePresenter : BasePresenter<MechanismCodeContract.View>(), MechanismCodeContract.Presenter {

    private val mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Both fields are filled only from a 200 response in getUserMechanismCode, and otherwise they
     * keep their previous values.
     */
    var canSelectNum = "0"
    var mechanismCode = ""

    override fun refresh() {
        if (NetworkUtils.isConnected()) {
            getUserMechanismCode()
            getMechanismExplain()
        } else {
            mView.showLoadDataNetError {
                refresh()
            }
        }
    }

    override fun getUserMechanismCode() {
        mView.showWaitDialog("")
        val disposable = mainModel.getUserMechanismCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    // These defaults apply before the response is inspected: state 3 and an
                    // editable field. They stay in place unless a 200 response carries a non-empty
                    // instit_code.
                    mView.showToUnlockState(3)
                    mView.setCodeEdit(true)
                    if (it.code == "200") {
                        canSelectNum = it.data.tiku_num
                        mechanismCode = it.data.instit_code
                        if (checkNotEmpty(it.data.instit_code)) {
                            mView.setCode(it.data.instit_code)
                            // The code field stays editable unless code_status is "0".
                            mView.setCodeEdit(it.data.code_status != "0")
                            // Status "1" gives state 0. Otherwise a non-empty app_type gives state
                            // 1, and an empty one gives state 2.
                            if (it.data.code_status == "1") {
                                mView.showToUnlockState(0)
                            } else {
                                if (checkNotEmpty(it.data.app_type)) {
                                    mView.showToUnlockState(1)
                                } else {
                                    mView.showToUnlockState(2)
                                }
                            }
                        }
                    }
                }, Consumer {
                    mView.hideDialog()
                    // The error goes straight to ToastUtils, and the view keeps the defaults it
                    // had.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun getMechanismExplain() {
        val disposable = mainModel.getMechanismExplain()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showExplain(it)
                }, Consumer {
                    // A failed load shows an empty explanation list instead of an error.
                    mView.showExplain(arrayListOf())
                })
        addDispose(disposable)
    }

    override fun commitCode(code: String) {
        mView.showWaitDialog("")
        val disposable = mainModel.checkMechanismCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Navigates with the values from this check response, not with the stored
                    // canSelectNum or mechanismCode. The wait dialog closes after navigation is
                    // requested.
                    mView.goToSelectTiKu(it.instit_code,it.tiku_num)
                    mView.hideDialog()
                }, Consumer {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}

/*
 * Lets the user edit their nickname. The field starts with the stored user name, a throttled clear
 * icon empties it, and the submit button shows a wait dialog and then hands off to
 * ModifyUserNickPresenter, with getUserNickName supplying the trimmed text. modifySuccess
 * broadcasts a nickname-changed event and then goes back.
 */
package com.lorlezo.module_my.fragment

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.ModifyUserNickContract
import com.lorlezo.module_my.presenter.ModifyUserNickPresenter
import kotlinx.android.synthetic.main.fragment_modify_user_name.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class ModifyUserNickFragment : BasePresenterFragment<String, ModifyUserNickContract.View
        , ModifyUserNickContract.Presenter>(), ModifyUserNickContract.View {
    var mPresenter = ModifyUserNickPresenter()
    override fun getPresenter(): ModifyUserNickPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_name
    }

    override fun initView() {
        super.initView()
        (getMActivity() as EditUserInfoActivity).setDefaultTitle("修改昵称")
        modify_user_nick_btn.setOnClickListener({
            showWaitDialog("加载中")
            mPresenter.modifyUserNick()
        })
        modify_user_nick.setText(UserUtils.getUserName())
        // Only the first click in each 300 ms window gets through, so taps at 0, 100 and 350 ms
        // clear the field twice.
        RxView.clicks(iv_clear).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe({
                    modify_user_nick.setText("")
                })
    }

    override fun getUserNickName(): String {
        // Drops leading and trailing whitespace, so "  ab " becomes "ab".
        return modify_user_nick.text.trim().toString()
    }

    override fun modifySuccess() {
        EventBus.getDefault().post("modify_user_nick_name")
        getMActivity().onBackPressed()
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
    }
}

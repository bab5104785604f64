/*
 * Edits the user's avatar and nickname. initData asks the presenter for the current profile, and
 * setNick and setIcon let the presenter fill in the fields. Tapping the avatar opens the photo
 * picker for one image, and the first path returned goes to modifyUserIcon. The commit button
 * calls modifyUserNickAndIcon; getUserNickName gives the presenter the trimmed nickname,
 * modifySuccess closes the activity, and showTips shows any message as a toast.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.EditUserInfoSingleContract
import com.lorlezo.module_my.presenter.EditUserInfoSinglePresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_edit_user_info_single.*

/**
 * 编辑资料：头像与昵称一起提交
 */
class EditUserInfoSingleFragment : BasePresenterFragment<String, EditUserInfoSingleContract.View, EditUserInfoSingleContract.Presenter>(), EditUserInfoSingleContract.View {
    private val mPresenter = EditUserInfoSinglePresenter()

    override fun getPresenter(): IPresenter<EditUserInfoSingleContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_edit_user_info_single

    override fun initView() {
        // Asks the picker for a single image.
        iv_single_icon.clickWithTrigger { ImageShowUtils.selectPhotos(mActivity, 1, true) }
        tv_single_commit.clickWithTrigger { mPresenter.modifyUserNickAndIcon() }
    }

    override fun initData() {
        mPresenter.getUserInfo()
    }

    // The text is trimmed, so surrounding spaces never reach the presenter, and an all-space
    // nickname comes through as "".
    override fun getUserNickName(): String = et_single_nick.text.toString().trim()

    override fun setNick(userName: String) {
        et_single_nick.setText(userName)
    }

    override fun modifySuccess() {
        finishActivity()
    }

    override fun setIcon(url: String) {
        // The avatar uses the shared user-icon Glide options, as MyFollowFragment does.
        GlideApp.with(mActivity).load(url).apply(GlideHelp.userIconOptions()).into(iv_single_icon)
    }

    override fun showTips(tips: String) {
        ToastUtils.showShort(tips)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 1201 and 1202 are both accepted. Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1201 || requestCode == 1202)) {
            // firstOrNull makes an empty result do nothing. If several paths come back, only the
            // first is used.
            Matisse.obtainPathResult(data).firstOrNull()?.let { mPresenter.modifyUserIcon(it) }
        }
    }
}

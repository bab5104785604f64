/*
 * A developer screen whose two buttons trigger DeveloperModePresenter.makeRecord and
 * clearUserAnswer. The presenter reports progress through showMessage, which adds each message as
 * a new line in one text view. The log therefore builds up for as long as the view lives.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.DeveloperModeContract
import com.lorlezo.module_my.presenter.DeveloperModePresenter
import kotlinx.android.synthetic.main.fragment_developer_mode.*

/**
 * 开发者选项：补交章节答题记录、清空作答记录，过程信息逐行显示
 */
class DeveloperModeFragment : BasePresenterFragment<String, DeveloperModeContract.View, DeveloperModeContract.Presenter>(), DeveloperModeContract.View {
    private val mPresenter = DeveloperModePresenter()

    override fun getPresenter(): IPresenter<DeveloperModeContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_developer_mode

    override fun initView() {
        tv_make_record.clickWithTrigger { mPresenter.makeRecord() }
        tv_clear_answer.clickWithTrigger { mPresenter.clearUserAnswer() }
    }

    override fun showMessage(s: String) {
        // The text is appended, not replaced, so earlier messages stay: "a" followed by "b" shows
        // "a\nb\n".
        tv_developer_message.append(s + "\n")
    }
}

/*
 * A screen where a written answer to one assignment is submitted. onCreate runs ARouter injection.
 * initView moves the title bar below the status bar and wires the back and submit buttons. The
 * presenter fills the assignment text through showInfo. Submitting passes the presenter an empty
 * image list with the trimmed answer text.
 */
package com.lorlezo.module_tiku_online.fragment.high_class

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.high_class.HighSubmitWorkContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighSubmitWorkPresenter
import kotlinx.android.synthetic.main.fragment_high_submit_work.*

class HighSubmitWorkFragment : BasePresenterFragment<String, HighSubmitWorkContract.View, HighSubmitWorkContract.Presenter>(),
 HighSubmitWorkContract.View {
    private val mPresenter = HighSubmitWorkPresenter()

    override fun getPresenter(): IPresenter<HighSubmitWorkContract.View>? {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARouter fills this fragment's route-injected fields from its arguments once the base
        // onCreate has run.
        ARouter.getInstance().inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_high_submit_work
    }

    override fun initView() {
        super.initView()
        rl_title_bar.topNewMarginStatusBarHeight()
        addListener()
    }

    private fun addListener() {
        iv_back.clickWithTrigger {
            finishActivity()
        }
        rb_submit.clickWithTrigger {
            // Sends no images, only text. An answer of "  abc " is sent as "abc".
            mPresenter.uploadImages(arrayListOf(), et_work_answer.text.toString().trim())
        }
    }

    override fun showInfo(bean: HighClassAssignmentBean, isCommit: Boolean) {
        // work_title fills the title bar, and the assignment's title fills the content area.
        tv_title.text = bean.work_title
        tv_work_content.text = bean.title
    }

}

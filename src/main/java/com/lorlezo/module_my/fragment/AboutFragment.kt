package com.lorlezo.module_my.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.AboutWeb
import com.lorlezo.lib_model.bean.app.QqArr
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.AboutContract
import com.lorlezo.module_my.presenter.AboutPresenter
import kotlinx.android.synthetic.main.fragment_about.*

/**
 * 关于：版本号、官网与版权（启动数据中的 about_web）、客服 QQ
 */
class AboutFragment : BasePresenterFragment<String, AboutContract.View, AboutContract.Presenter>(), AboutContract.View {
    private val mPresenter = AboutPresenter()

    override fun getPresenter(): IPresenter<AboutContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_about

    override fun initView() {
        // The version name comes from the installed package and gets a "v" prefix, so it needs no
        // network request.
        tv_about_version.text = "v${AppUtils.getAppVersionName()}"
    }

    override fun initData() {
        mPresenter.getAbout()
    }

    override fun showAbout(data: AboutWeb) {
        GlideApp.with(mActivity).load(data.about_img_url).into(iv_about_logo)
        tv_about_web.text = data.web_title
        tv_about_copyright.text = data.web_copyright_title
        // The click handler is replaced on each showAbout call and uses that call's data for the
        // route extras.
        tv_about_web.clickWithTrigger {
            ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", data.web_title)
                .withString("web_view_url", data.web_url)
                .navigation()
        }
    }

    override fun showQQList(list: List<QqArr>) {
        // One line per QQ group: its title, a full-width colon, then its numbers joined by 、. For
        // example, a group with two numbers gives title：n1、n2.
        tv_about_qq.text = list.joinToString("\n") { arr -> arr.qq_title + "：" + arr.qq_list.joinToString("、") { it.qq_num } }
    }
}

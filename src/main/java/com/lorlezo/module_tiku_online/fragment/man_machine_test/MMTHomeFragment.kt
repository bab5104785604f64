/*
 * Acts as the entry page of the man-machine tab inside a ViewPager2. It reads an app id and an app
 * type from its arguments and, only for a logged-in user, opens the MMTHActivity route with these
 * plus a fixed tab key and tab type. Nothing else happens here, and EmptyPresenter handles no
 * data.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import kotlinx.android.synthetic.main.fragment_m_m_t_home.*

class MMTHomeFragment : LazyBaseFragmentForVp2<String, EmptyContract.View, EmptyContract.Presenter>(), EmptyContract.View {

    // Both tab fields are set in initView to fixed values and sent with every navigation.
    var tabType: String = ""
    var tabKey: String = ""
    // Both app fields are filled in initView from the arguments, after detailAppId and
    // detailAppType have been applied.
    var appId: String = ""
    var appType: String = ""
    var mPresenter: EmptyPresenter = EmptyPresenter()

    override fun initLayoutId(): Int = R.layout.fragment_m_m_t_home

    override fun getPresenter(): IPresenter<EmptyContract.View> {
        return mPresenter
    }

    companion object {
        /**
         * Stores the values under "app_id" and "app_type", the keys initView reads.
         */
        fun newInstance(appId: String, appType: String): MMTHomeFragment {
            val fragment = MMTHomeFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView() {
        tabType = ArouterParams.TabType.MAN_MACHINE
        tabKey = "man_machine"
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        iv_mmt_icon.clickWithTrigger {
            // When the user is not logged in, a tap has no effect in this code.
            if (UserUtils.isLogin()){
                ARouter.getInstance().build("/online/MMTHActivity")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("tab_key", tabKey)
                    .withString("tab_type", tabType)
                    .navigation()
            }
        }
    }
}

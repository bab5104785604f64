/*
 * A lazily loaded pager page for the test center with no presenter logic. newInstance stores the
 * app id, app type, tab key, tab type and jump URL in the arguments bundle. initView reads them
 * back into the public fields, applying defaults, and wires the test icon so that a tap opens
 * jumpUrl through ADJumpUtils only when a user is logged in. The fields stay empty strings until
 * initView runs.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.os.Bundle
import android.widget.ImageView
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R

class TestHomeFragment : LazyBaseFragmentForVp2<String, EmptyContract.View,EmptyContract.Presenter>(), EmptyContract.View {

    var tabType = ""
    var tabKey = ""
    var appId = ""
    var appType = ""
    var jumpUrl = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_test_home
    }

    /**
     * EmptyPresenter meets the base class's presenter requirement, and getPresenter returns this
     * same instance.
     */
    var mPresenter = EmptyPresenter()

    override fun getPresenter(): IPresenter<EmptyContract.View> {
        return mPresenter
    }

    override fun initView() {
        // These keys must match the ones written in newInstance. A missing tab_type or tab_key
        // falls back to the TEST tab type or "test_center", and a missing jump_url falls back to
        // an empty string.
        tabType = arguments?.getString("tab_type")?: ArouterParams.TabType.TEST
        tabKey = arguments?.getString("tab_key")?: "test_center"
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        jumpUrl = arguments?.getString("jump_url")?:""
        requireView().findViewById<ImageView>(R.id.iv_test_icon).clickWithTrigger({
            if (UserUtils.isLogin()){
                ADJumpUtils.jumpActivityNew(jumpUrl,"1",mActivity)
            }
        })
    }

    companion object{
        fun newInstance(appId:String,appType:String,tabKey:String,tabType:String,jumpUrl:String): TestHomeFragment {
            val fragment = TestHomeFragment()
            val bundle = Bundle()
            bundle.putString("app_id",appId)
            bundle.putString("app_type",appType)
            bundle.putString("tab_key",tabKey)
            bundle.putString("jump_url",jumpUrl)
            bundle.putString("tab_type",tabType)
            fragment.arguments = bundle
            return fragment
        }
    }
}

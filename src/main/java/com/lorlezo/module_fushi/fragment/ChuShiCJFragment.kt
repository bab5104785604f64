/*
 * Hosts a screen that shows a view count, a check button and a share action, forwarding each user
 * action to a ChuShiCJPresenter and rendering what the presenter sends back through the View
 * callbacks. initView wires the host activity's right-hand icon to sharing and tv_check_cj to
 * moving on. onResume reloads the count on every return, and shareChuShi opens the UnlockHelper
 * share panel with the bean supplied.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.ChuShiCJActivity
import com.lorlezo.module_fushi.contract.ChuShiCJContract
import com.lorlezo.module_fushi.presenter.ChuShiCJPresenter

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_chushi_cj.*

class ChuShiCJFragment : BasePresenterFragment<String, ChuShiCJContract.View, ChuShiCJContract.Presenter>(), ChuShiCJContract.View{
    companion object {
        /**
         * Builds the fragment with app_id and app_type stored in its arguments Bundle; either may
         * be null, and the Bundle keeps the null.
         */
        fun getInstance(appId: String?,
                        appType: String?): ChuShiCJFragment {
            val fragment = ChuShiCJFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var unlockHelper: UnlockHelper? = null
    // Created with the fragment and returned from getPresenter, so the base class works with this
    // same instance that the handlers below call.
    var mPresenter = ChuShiCJPresenter()
    override fun getPresenter(): IPresenter<ChuShiCJContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_cj
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only on first display, so the count refreshes whenever the user
        // comes back to this screen.
        mPresenter.getLookNum()
    }
    override fun initView() {
        unlockHelper = UnlockHelper(mActivity)
        // Night mode draws the top background at half opacity, and day mode restores full opacity.
        if (NightModeUtil.isNightMode()) {
            iv_top_bg.alpha = 0.5f
        } else {
            iv_top_bg.alpha = 1f
        }
        (mActivity as ChuShiCJActivity).setDefaultRightIcon(R.drawable.share_icon,Consumer<Any> {
            mPresenter.shareChuShi()
        })
        tv_check_cj.clickWithTrigger{
            mPresenter.toNext()
        }
    }

    override fun showLookNum(num: String?) {
        tv_look_num.text = num
    }

    override fun shareChuShi(unlockBean: ChuShiUnlockBean) {
        // The helper is only created in initView, so before that the safe calls skip the whole
        // chain. Both callbacks are empty, so nothing here reacts to a finished share.
        unlockHelper?.init(unlockBean)
            ?.setHideTitle("分享至")
            ?.listener(object : UnlockHelper.Callback {
                override fun onMarketSuccess() {
                }

                override fun onShareSuccess() {
                }
            })
        // Shows the panel configured by the chain above, which must run first so the bean, hidden
        // title and listener are in place.
        unlockHelper?.showUnlock()
    }
}

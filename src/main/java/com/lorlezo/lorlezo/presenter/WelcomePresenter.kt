/*
 * Picks where the welcome screen leads. A logged-in user goes to the home page. A guest goes to
 * the home page only if TiKuOnLineHelper.getTouristsTiKu() returns something non-empty, and goes
 * to the login page otherwise. In all three branches, once the route arrives, the "isOnce"
 * preference is set to false and the view is asked to finish its activity. refresh calls
 * toExamine, whose body is empty here.
 */
package com.lorlezo.lorlezo.presenter

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lorlezo.contract.WelcomeContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils

class WelcomePresenter : BasePresenter<WelcomeContract.View>(), WelcomeContract.Presenter{

    val mModel = AllModelSingleton.getTiKuLineModel()

    override fun refresh() {
        toExamine()
    }

    override fun getStartData() {}
    fun toExamine(){}

    override fun goToMain() {
        // A logged-in user skips the tourist-data check entirely.
        if(UserUtils.isOnlyLogin()){
            // onArrival runs only after navigation reaches its target, so the flag is cleared and
            // the screen closed only then. The safe call skips finishActivity if mView is null.
            ARouter.getInstance().build("/app/HomePageActivity").navigation(mView?.getContext() , object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    SharedPreferencesUtil.getInstance().putValue("isOnce",false)
                    mView?.finishActivity()
                }
            })
        }else{
            // Both null and empty count as no tourist data, so the guest is sent to log in, with
            // "welcome" passed under the from_type_ extra.
            if(TiKuOnLineHelper.getTouristsTiKu().isNullOrEmpty()){
                ARouter.getInstance().build("/lib_model/LoginActivity").withString("from_type_", "welcome").navigation(mView?.getContext() , object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce",false)
                        mView?.finishActivity()
                    }
                })
            }else{
                ARouter.getInstance().build("/app/HomePageActivity").navigation(mView?.getContext() , object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce",false)
                        mView?.finishActivity()
                    }
                })
            }
        }
    }

}

/*
 * Hosts LoginFragment with the default layout hidden and decides where to go after a login.
 * loginSuccess posts "login_success", then chooses by the user's and the tourist TiKu lists. With
 * neither list, it opens the interest chooser. With only the tourist list, it copies that list to
 * the user and waits for saveTouristsTiKuToUser before going home. With a user list, it restores
 * the last app type and id and goes home. Both navigations finish this activity only on arrival.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLibModel

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.LoginFragment
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

@Route(path = ARouterLibModel.LoginActivity)
class LoginActivity : BaseFragmentActivity() {
    /**
     * Holds the tourist-save call started in loginSuccess so onDestroy can dispose it.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return LoginFragment()
    }

    override fun onBackPressed() {
        // Back closes the login screen directly and skips any back handling the base class does.
        mActivity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }

    fun loginSuccess() {
        EventBus.getDefault().post("login_success")
        val myTiKu = TiKuOnLineHelper.getUserTiKu()
        val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
        // Case 1: both lists are null or empty, so the user still has to pick one and no home-page
        // navigation happens.
        if (myTiKu.isNullOrEmpty() && touristsTiKu.isNullOrEmpty()) {
            hideDialog()
            goChooseSelectTiKu()

            return
        }
        // Case 2: only the tourist list exists. It is set locally before the save call, and
        // hideDialog and navigation wait for that call's callback.
        if (myTiKu.isNullOrEmpty()) {
            TiKuOnLineHelper.setUserTiKu(touristsTiKu)
            //如果没选择过
            subscription = TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu) { _ ->
                hideDialog()
                // Coming from "welcome" goes straight home; any other origin first posts
                // "ONLINE_REFRESH_TAB".
                if (intent?.getStringExtra("from_type_") == "welcome") {
                    openHomePage()
                } else {
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    openHomePage()
                }
            }
        } else {
            hideDialog()
            // Case 3: the user already has a list, so the tab selection is restored from
            // UserUtils' last app type and id.
            TiKuOnLineHelper.setCurrentTabApptype(UserUtils.userLastAppType)
            TiKuOnLineHelper.setCurrentTabAppId(UserUtils.userLastAppId)
            if (intent?.getStringExtra("from_type_") == "welcome") {
                openHomePage()
            } else {
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                openHomePage()
            }
        }


    }

    fun goChooseSelectTiKu() {
        // Forwards the origin tag, or "" when missing, so the chooser gets the same from_type_
        // this screen received.
        val from_type_ = intent?.getStringExtra("from_type_") ?: ""
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", from_type_)
                .navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }
                })
    }

    fun openHomePage() {
        // finish runs in onArrival, so the login screen stays open if navigation never arrives.
        ARouter.getInstance().build("/app/HomePageActivity")
                .navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }
                })
    }

}

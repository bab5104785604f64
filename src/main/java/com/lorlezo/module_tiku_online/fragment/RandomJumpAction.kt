/*
 * Navigates to the /online/RandomActivity route, passing the current app id and app type from
 * TiKuOnLineHelper, then clears the stored jump random name.
 */
package com.lorlezo.module_tiku_online.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.help.TiKuOnLineHelper

object RandomJumpAction : () -> Unit {

    override fun invoke() {
        ARouter.getInstance().build("/online/RandomActivity")
            .withString("app_id", TiKuOnLineHelper.getCurrentAppId())
            .withString("app_type", TiKuOnLineHelper.getCurrentAppType())
            .navigation()
        TiKuOnLineHelper.setJumpRandName("")
    }
}

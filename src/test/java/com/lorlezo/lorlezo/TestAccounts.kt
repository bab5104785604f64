package com.lorlezo.lorlezo

import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils

/** A signed-in user for the jobs that need one: logged in through the app's own model and stored as its login screen does. */
object TestAccounts {
    const val PHONE = "13800000000"
    const val PASSWORD = "123456"

    fun login(): EditUserBean {
        val user = AllModelSingleton.getTKUserModel()
            .loginByPsd(PASSWORD, Md5Util.MD5Encode(UUID10Utils.getNewUUID(true)), PHONE).blockingFirst()
        UserUtils.saveLoginInfoGlobal(PHONE, user)
        return user
    }

    /** Chooses the bank (free "西医综合" by default) as the bank choice screen does, on the server and in the app's database. */
    fun chooseBank(appId: String = "westernmd_1011", appType: String = "xizong") {
        var done: Boolean? = null
        TiKuOnLineHelper.saveSelectTiKuTab(UserUtils.getUserIDByAppId(appId), appId, appType, appId, appType) { done = it }
        val end = System.currentTimeMillis() + 5000
        while (done == null && System.currentTimeMillis() < end) Screens.settle(100)
        check(done == true) { "the bank was not saved" }
    }
}

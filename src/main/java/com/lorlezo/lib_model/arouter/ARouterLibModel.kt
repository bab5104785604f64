/*
 * Holds const ARouter paths for login and phone-rebinding screens in the "lib_model" group, a
 * group that ARouterApp also uses.
 */
package com.lorlezo.lib_model.arouter

object ARouterLibModel {
    //手机验证码登录
    const val LoginByMsgCodeActivity = "/lib_model/LoginByMsgCodeActivity"

    //登陆页
    const val LoginActivity = "/lib_model/LoginActivity"

    //一键登录
    const val LoginOneClickActivity = "/lib_model/LoginOneClickActivity"

    //换绑手机号
    const val ChangePhoneActivity = "/lib_model/ChangePhoneActivity"
}

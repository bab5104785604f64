/*
 * Holds the strings captcha and code, both starting as empty strings.
 */
package com.lorlezo.lib_model.bean.login

class VerifyCodeData {
    var captcha: String = ""
    var code: String = ""
}

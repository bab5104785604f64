package com.lorlezo.lib_model.help

/**
 * The WeChat share listener with the plain result toasts.
 */
typealias WeiXinShareListener = WxTeacherShareListener

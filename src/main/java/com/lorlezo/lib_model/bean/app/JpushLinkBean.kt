package com.lorlezo.lib_model.bean.app

/** The link of a pushed message: the page it opens on Android. */
class JpushLinkBean {
    var and_url: String? = null
}

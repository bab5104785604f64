package com.lorlezo.lib_model.bean.tiku

/** A question bank app id and the signing key of its requests. */
class TiKuBean {
    var appId: String = ""
    var sign: String = ""
}

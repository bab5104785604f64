package com.lorlezo.lib_model.bean.linetiku

/** The ads of the question-bank home page, by place. */
class LineTiKuHomeAdBean {
    var pop_ad: BannerAdBean? = null
    var banner_ad: BannerAdBean? = null
    var daily_ad: BannerAdBean? = null
    var testcenter_ad: BannerAdBean? = null
    var icon_ad: BannerAdBean? = null
    var right_ad: BannerAdBean? = null
    var hot_search: BannerAdBean? = null
}

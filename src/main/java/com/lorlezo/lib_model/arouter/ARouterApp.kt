/*
 * Holds ARouter path strings for screens, in blocks headed by the module each block names, so
 * navigation code and route declarations can share one spelling instead of repeating literals.
 * Each value is a compile-time const String, which Kotlin requires before a value can be passed as
 * an annotation argument; it can also be passed to build calls. ARouter takes the segment after
 * the first slash as a route's default group, so the string decides the group, not the object that
 * holds it.
 */
package com.lorlezo.lib_model.arouter

/**
 * Four groups appear here: "app", "module_model", "lib_model" and "module_tiku". The last two are
 * also used by ARouterLibModel and ARouterTiKu.
 */
object ARouterApp {
    /**
     * App
     */
    const val SplashActivity = "/app/SplashActivity"
    /**
     * A route resolves only when this string matches the path the target registered, character for
     * character. Renaming the constant is harmless, but editing the string is not.
     */
    const val WelcomeActivity = "/app/WelcomeActivity"
    const val HomePageActivity = "/app/HomePageActivity"
    const val BeKnockedDownActivity = "/app/BeKnockedDownActivity"

    /**
     * module_model
     */
    const val CustomerWebViewActivity = "/module_model/CustomerWebViewActivity"
    /**
     * The three entries after this one have the same "/module_model/" prefix, so all four share
     * one ARouter group.
     */
    const val PhotoViewActivity = "/module_model/PhotoViewActivity"
    const val WebViewActivity = "/module_model/WebViewActivity"
    const val AgentShareActivity = "/module_model/AgentShareActivity"
    /**
     * Unlike the blocks below it, this block has no per-entry notes; only the names tell what each
     * screen is.
     */
    const val LocalWebViewActivity = "/module_model/LocalWebViewActivity"
    /**
     * lib_model
     */
    //隐私协议与法律法规界面
    const val PrivacyAgreementActivity = "/lib_model/PrivacyAgreementActivity"
    //消息详情页
    const val MessageInfoActivity = "/lib_model/MessageInfoActivity"
    //留言页面
    const val LeaveMessageActivity = "/lib_model/LeaveMessageActivity"
    //扫描二维码
    const val ScanQrCodeActivity = "/lib_model/ScanQrCodeActivity"

    /**
     * module_tiku
     */
    //套卷详情
    const val TestSheetDetailsActivity = "/module_tiku/TestSheetDetailsActivity"
    //套卷答题详情
    const val TiKuSheetDetailsActivity = "/module_tiku/TiKuSheetDetailsActivity"
    //套卷收藏
    const val TiKuSheetCollectActivity = "/module_tiku/TiKuSheetCollectActivity"
    //套卷错题
    const val TiKuSheetWrongActivity = "/module_tiku/TiKuSheetWrongActivity"
    //更多
    const val TiKuSheetMoreActivity = "/module_tiku/TiKuSheetMoreActivity"
    //题库答题卡
    const val TiKuSheetAnswerCardActivity = "/module_tiku/TiKuSheetAnswerCardActivity"
    //资讯详情
    const val NewsDetailActivity = "/module_tiku/NewsDetailActivity"

    /**
     * module_fushi
     */
    // 初识排行榜
    const val ChuShiRankActivity = "/module_fushi/ChuShiRankActivity"
    // 专业页面学校列表
    const val SchoolListActivity = "/module_fushi/SchoolListActivity"
    // 专业详情
    const val SchoolMajorDetailActivity = "/module_fushi/SchoolMajorDetailActivity"
    // 初识资料
    const val ChuShiMaterialActivity = "/module_fushi/ChuShiMaterialActivity"
    // 模考icon详情
    const val MocKaoMaterialActivity = "/module_fushi/MocKaoMaterialActivity"
    // 初识寄语
    const val ChuShiCJActivity = "/module_fushi/ChuShiCJActivity"
    // 初识话资料列表
    const val ChuShiMaterialListActivity = "/module_fushi/ChuShiMaterialListActivity"
}

package com.lorlezo.lib_model

/** Fixed values and page addresses used across the app. */
object Constants {
    /** Year filters of the question bank: years back, or (negative) recent years left out. */
    const val SELECT_NONE = -1
    const val SELECT_5 = 5
    const val SELECT_10 = 10
    const val SELECT_12 = 12
    const val SELECT_15 = 15
    const val SELECT_20 = 20
    const val SELECT_25 = 25
    const val SELECT__3 = -3
    const val SELECT__5 = -5

    /** The year filter chosen in the test-center card. */
    var tcYearSelectStr = ""

    val APP_NAME_PUSH = "lorlezo"
    const val MEDIA_DIR_NAME = "lorlezo"

    @JvmField val userAgreementUrl = WebConstants.BASE_URL + "/h5/user_agreement"
    @JvmField val privacyUrl = WebConstants.BASE_URL + "/h5/privacy"
    @JvmField val instructionUrl = WebConstants.BASE_URL + "/h5/instruction"
    @JvmField val functionIntroduceUrl = WebConstants.BASE_URL + "/h5/function_introduce"
    @JvmField val shareUrl = WebConstants.BASE_URL + "/h5/share"
    @JvmField val shareImageUrl = WebConstants.BASE_URL + "/h5/share_logo.png"
    const val shareTitle = "医学考研刷题"
    const val shareContent = "题库、课程、资料，一起上岸"

    fun getUserAgreementUrl() = userAgreementUrl
    fun getPrivacyUrl() = privacyUrl
}

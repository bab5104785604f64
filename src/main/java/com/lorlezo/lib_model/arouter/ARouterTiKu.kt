/*
 * Holds ARouter paths for question-bank side screens such as error correction, news, comment
 * replies, check-in and mock-exam end pages. Two groups appear, "module_tiku" and "tiku", and
 * ARouter treats them as unrelated groups. The prefix a new route takes decides which group it
 * loads with.
 */
package com.lorlezo.lib_model.arouter

/**
 * The "module_tiku" group is also used by entries in ARouterApp.
 */
object ARouterTiKu {
    /**
     * 课程纠错
     */
    const val ErrorCorrectionActivity = "/module_tiku/ErrorCorrectionActivity"
    /**
     * 课程纠错
     */
    const val NewErrorCorrectionActivity = "/module_tiku/NewErrorCorrectionActivity"
    /**
     * 新闻快递
     */
    const val DispensingNewsActivity = "/module_tiku/DispensingNewsActivity"
    /**
     * 课程纠错列表
     */
    const val ErrorCorrectionListActivity = "/module_tiku/ErrorCorrectionListActivity"
    /**
     * 课程纠错回复
     */
    const val ECReplyActivity = "/module_tiku/ECReplyActivity"
    //试题详情WebView
    const val TiKuWebQuestionDetailsActivity = "/module_tiku/TiKuWebQuestionDetailsActivity"
    //评论回复
    const val CommentReplyActivity = "/tiku/CommentReplyActivity"
    //打卡日历
    const val DaKaRiLiActivity = "/tiku/DaKaRiLiActivity"
    //打卡分享
    const val DaKaShareActivity = "/tiku/DaKaShareActivity"

    //模拟考试结束页
    const val MokaoEndPageActivity = "/tiku/MokaoEndPageActivity"

    //发现考试简介
    const val FindExamIntroduceActivity = "/tiku/FindExamIntroduceActivity"
    //打包试题教材
    const val CustomsClearanceTextbooksActivity = "/tiku/CustomsClearanceTextbooksActivity"
}

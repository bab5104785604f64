/*
 * Sends analytics events through MobclickAgent and adds the current big user id and app type to
 * every event's parameters. onEvent does nothing while BaseApplication.instance is null, so an
 * event sent before that is set is dropped without any error.
 */
package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.umeng.analytics.MobclickAgent

/**
 * 友盟事件工具类
 */
object UMEventUtils {
    /**用户答题界面切换答题卡耗时**/
    const val ANSWER_CARD_TIME_1 = "answer_card_time_1"
    /**用户切换应用类型**/
    const val CHANGE_APP_TYPE    = "change_app_type"
    /**刷新用户答案**/
    const val FLUSH_USER_ANSWER    = "flush_user_answer"
    /**首页列表渲染耗时**/
    const val HOME_LIST_TIME_1   = "home_list_time_1"
    /**首页列表渲染失败**/
    const val HOME_LIST_ERROR   = "HOME_LIST_ERROR"
    /**用户点击导出PDF**/
    const val USER_EXPORT_PDF    = "user_export_pdf"
    /**用户进入圈子详情**/
    const val USER_ENTER_CIRCLE_DETAIL_PAGE   = "user_enter_circle_detail_page"
    /**用户发表评论**/
    const val USER_PUBLISH_COMMENT   = "user_publish_comment"
    /**用户发表圈子动态**/
    const val USER_PUBLISH_CIRCLE    = "user_publish_circle"
    /**新进入视频界面**/
    const val USER_ENTER_VIDEO_PAGE    = "user_enter_video_page"
    /**新进入题目界面**/
    const val USER_ENTER_QUESTION_DETAIL    = "user_enter_question_detail"
    /**用户完成支付**/
    const val USER_PAY_SUCCESS    = "user_pay_success"
    /**用户点击清除应用缓存**/
    const val USER_CLEAR_CACHE    = "user_clear_cache"
    /**用户点击夜间模式**/
    const val USER_CHANGE_NIGHT_MODE    = "user_change_night_mode"
    /**用户点击分享App**/
    const val USER_SETTING_SHARE_APP    = "user_setting_share_app"
    /**用户写笔记**/
    const val USER_WRITE_NOTE    = "user_write_note"
    /**用户跳转市场评价**/
    const val USER_SETTING_TO_MARKET    = "user_setting_to_market"

    /**测试**/
    const val TEST1    = "test1"

    /**
     * 友盟事件
     * @param eventId 事件id
     * @param map 参数
     */
    fun onEvent(eventId:String,map:HashMap<String,Any>){
        // The caller's map is changed in place, not copied: big_user_id and app_type are written
        // into it and replace any values the caller already put under those keys. A null current
        // app type is sent as an empty string.
        if(BaseApplication.instance!=null) {
            val userMap=map
            userMap["big_user_id"]= UserUtils.getBigUserID()
            userMap["app_type"]= TiKuOnLineHelper.getCurrentAppType() ?: ""
            BaseApplication.instance!!.application.let {
                MobclickAgent.onEventObject(it,eventId,userMap)
            }
        }
    }
}

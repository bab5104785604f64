package com.lorlezo.lib_model.Event

import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean

/**
 * description ：实体的更新
 */
 data class EventTCRealCommit(var realList:List<TCUserAnswerCacheBean>?)

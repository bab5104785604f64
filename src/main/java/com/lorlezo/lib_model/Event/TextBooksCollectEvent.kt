package com.lorlezo.lib_model.Event

/**
 * description ：实体的更新
 */
 data class TextBooksCollectEvent(var id:String?,var is_collection:String?)

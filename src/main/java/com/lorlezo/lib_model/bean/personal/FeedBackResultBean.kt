package com.lorlezo.lib_model.bean.personal

/**
 * 上传日志文件返回的地址
 */
data class FeedBackResultBean(val file_url:String)

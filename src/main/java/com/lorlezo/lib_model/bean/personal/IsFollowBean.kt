/*
 * Carries code, message and server_time strings, plus an optional IsFollowData payload.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowBean(val code:String,val data: IsFollowData?,val message:String,val server_time:String)

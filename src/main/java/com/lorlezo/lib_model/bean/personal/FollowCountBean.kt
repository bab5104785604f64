/*
 * Immutable record whose four fields, including data, are all non-null strings.
 */
package com.lorlezo.lib_model.bean.personal

data class FollowCountBean(val code:String,val data:String,val message:String,val server_time:String)

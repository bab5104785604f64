/*
 * Describes one message entry as a data class whose fields are all nullable Strings defaulting to
 * an empty string, so a caller can build it from any subset of named arguments. The first nine
 * fields are read-only; the rest are mutable and can be reassigned after construction.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 * As a data class, equals, hashCode, toString and copy cover every parameter, the mutable ones
 * included, so reassigning a var after storing the object in a hash-based set or map changes its
 * hash.
 */
data class HomeMessageItemBean(val and_pos:String? = "",
                               val content:String? = "",
                               val detail_type:String? = "",
                               val id:String? = "",
                               val is_link:String? = "",
                               val ltype:String? = "",
                               val mobile_type:String? = "",
                               val pos:String? = "",
                               val title:String? = "",
                               var avatar:String? = "",
                               var nickname:String? = "",
                               var type:String? = "",
                               var ctime:String? = "",
                               var t_type:String? = "",
                               var t_id:String? = "",
                               var from_user_id:String? = "",
                               var parent_id:String? = "",
                               var comment_id:String? = "",
                               var img_url:String? = "",
                               var info_url:String? = "",
                               var app_type:String? = "",
                               var app_id:String? = "",
                               var create_at:String? = "",
                               var update_at:String? = "",
                               var and_url:String? = "",
                               var tab_key:String? = "")

/*
 * Holds four nullable, read-only string fields, each starting as null.
 */
package com.lorlezo.lib_model.bean.personal

class InvitationPersonChildBean {
    val nickname: String? = null
    val avatar: String? = null
    val ctime: String? = null
    val reward_num: String? = null
}

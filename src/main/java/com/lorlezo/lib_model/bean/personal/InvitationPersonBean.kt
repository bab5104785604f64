/*
 * Holds a count string and a list of InvitationPersonChildBean entries, both nullable.
 */
package com.lorlezo.lib_model.bean.personal

class InvitationPersonBean {
    val count: String? = null
    val list: List<InvitationPersonChildBean>? = null

}

/*
 * Pairs a mutable GroupMemberBean list with person_num and server_time strings.
 */
package com.lorlezo.lib_model.bean.course

class GroupMemberBeanWrapper {
    var person_num: String = ""
    var server_time: String = ""
    var list: ArrayList<GroupMemberBean> = ArrayList()
}

/*
 * Five strings, id, reward_type, service_id, status and title, each starting empty.
 */
package com.lorlezo.lib_model.bean.personal

class BindICodeResultBean {
    var id: String = ""
    var reward_type: String = ""
    var service_id: String = ""
    var status: String = ""
    var title: String = ""
}

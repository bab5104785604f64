/*
 * Holds working_hours, two service numbers and a link, all empty by default.
 */
package com.lorlezo.lib_model.bean.personal

class CustomInfoBean {
    var working_hours: String = ""
    var online_service_number: String = ""
    var telephone_service_number: String = ""
    var online_service_link: String = ""
}

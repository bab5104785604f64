/*
 * Holds one entry's ids, image link and titles, all empty by default.
 */
package com.lorlezo.lib_model.bean.tiku

class SheetADBean {
    var app_id: String = ""
    var app_type: String = ""
    var img_url: String = ""
    var service_id: String = ""
    var subtitle: String = ""
    var title: String = ""
}

/*
 * Holds six text fields, all empty at start, with no behavior beyond storage.
 */
package com.lorlezo.lib_model.bean.app

class QrCodeBean {
    var and_url: String = ""
    var app_id: String = ""
    var app_type: String = ""
    var details_id: String = ""
    var id: String = ""
    var jump_type: String = ""
}

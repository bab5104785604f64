/*
 * Holds a check flag, false by default, with key, value and is_export strings.
 */
package com.lorlezo.lib_model.bean.online

class ExportInfo {
    var check: Boolean = false
    var key: String = ""
    var value: String = ""
    var is_export: String = ""
}

/*
 * Bundles the export id string with four popup selection strings, all starting empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class ExportIdsAndSelectBean {
    var submitExportIds: String = ""
    var popCutStr: String = ""
    var popYearStr: String = ""
    var popTypeStr: String = ""
    var popWrongStr: String = ""

}

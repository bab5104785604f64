/*
 * Wraps a mutable list of ReTestSchoolItemData that starts empty and can be appended to.
 */
package com.lorlezo.lib_model.bean.fushi

class ReTestSchoolData {
    var list: MutableList<ReTestSchoolItemData> = mutableListOf()
}

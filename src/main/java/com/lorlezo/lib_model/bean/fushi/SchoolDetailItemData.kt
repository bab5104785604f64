/*
 * Holds a nullable list of SchoolDetailChildItemData that starts null, not empty.
 */
package com.lorlezo.lib_model.bean.fushi

class SchoolDetailItemData {
    var list: MutableList<SchoolDetailChildItemData>? = null
}

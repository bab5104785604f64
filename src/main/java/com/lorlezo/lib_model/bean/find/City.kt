/*
 * Holds a County list plus id, name, parentid and type strings; all are reassignable vars that
 * feed equals and hashCode.
 */
package com.lorlezo.lib_model.bean.find

data class City(
        var county: List<County>,
        var id: String,
        var name: String,
        var parentid: String,
        var type: String
)

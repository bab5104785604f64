/*
 * Holds an id and a title as mutable strings, with data-class equality.
 */
package com.lorlezo.lib_model.bean.find

data class FinderData(
        var id:String,
        var title:String
)

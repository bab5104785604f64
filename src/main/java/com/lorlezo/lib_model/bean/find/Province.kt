/*
 * Holds a province's id, name and city list, each starting empty rather than null.
 */
package com.lorlezo.lib_model.bean.find

class Province {
    var id: String = ""
    var name: String = ""
    var city: List<City> = ArrayList()
}

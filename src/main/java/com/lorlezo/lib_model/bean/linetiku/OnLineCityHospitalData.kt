/*
 * Holds a city id and a title, both strings starting empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class OnLineCityHospitalData {
    var city_id: String = ""
    var title: String = ""
}

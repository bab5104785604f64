/*
 * Holds a single url string, which starts empty rather than null.
 */
package com.lorlezo.lib_model.bean.fushi

class ChuShiSourcesBean {
    var url: String = ""
}

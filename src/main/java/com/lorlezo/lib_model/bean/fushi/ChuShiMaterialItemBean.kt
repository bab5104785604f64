/*
 * Pairs an id with a title, both strings that start empty.
 */
package com.lorlezo.lib_model.bean.fushi

class ChuShiMaterialItemBean {
    var id: String = ""
    var title: String = ""
}

/*
 * Holds an id and a title, both defaulting to empty strings.
 */
package com.lorlezo.lib_model.bean.Forum

class CateInfoBean {
    var id: String = ""
    var title: String = ""
}

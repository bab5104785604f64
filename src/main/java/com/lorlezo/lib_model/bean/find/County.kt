/*
 * Holds an id and a name as text, and is Serializable, so it can be put into an Intent or a
 * Bundle.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

class County : Serializable {
    var id: String = ""
    var name: String = ""
}

/*
 * Holds a mutable name and num, both empty strings by default, and is Serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

class GoodsCommentLabel :Serializable{
    var name: String = ""
    var num: String = ""
}

/*
 * Holds a rank and a score as strings, both starting empty.
 */
package com.lorlezo.lib_model.bean.find

class UserRankData {
    var rank: String = ""
    var score: String = ""
}

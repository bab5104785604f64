/*
 * Wraps one mutable list of RankItemData, named a1, which starts empty.
 */
package com.lorlezo.lib_model.bean.find

class RankData {
    var a1: ArrayList<RankItemData> = ArrayList()
}

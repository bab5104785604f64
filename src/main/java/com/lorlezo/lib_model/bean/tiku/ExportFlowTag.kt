/*
 * Pairs a fixed tag with a renamable name, and renaming changes equality and hash.
 */
package com.lorlezo.lib_model.bean.tiku

data class ExportFlowTag(var name: String, val tag: String) {

    fun setTabName(name:String){
        this.name = name
    }

}

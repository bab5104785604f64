/*
 * Takes five constructor values, of which only contact_path and t_id may be null.
 */
package com.lorlezo.lib_model.bean.app

data class AdDialogInfoBean(val contact: String, val contact_popimg: String, val type: String, val contact_path:String?,val t_id:String?) {
    /**
     * These five start null and are declared outside the constructor, so equals, hashCode, copy
     * and toString ignore them.
     */
    var img_url: String? = null
    var copy_text: String? = null
    var qq_group_key: String? = null
    var mini_key: String? = null
    var mini_path: String? = null
}

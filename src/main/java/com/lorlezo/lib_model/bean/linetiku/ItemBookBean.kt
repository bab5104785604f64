/*
 * Holds a book's id, cover image URL and title, all starting empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class ItemBookBean {
    var id: String = ""
    var cover_img_url: String = ""
    var title: String = ""
}

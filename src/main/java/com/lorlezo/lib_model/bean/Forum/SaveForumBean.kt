/*
 * Holds content and title as text that starts empty, plus an image list that starts null.
 */
package com.lorlezo.lib_model.bean.Forum

import com.lorlezo.lib_model.bean.online.TImage

class SaveForumBean {
    var content: String = ""
    var img: MutableList<TImage>? = null
    var title: String = ""
}

/*
 * Its defaults describe a reply menu entry: REPLY type, reply icon and label.
 */
package com.lorlezo.lib_model.bean.comment

import com.lorlezo.lib_model.R

class ItemCommentMenuBean {
    var typeEnum: CommentMenuType = CommentMenuType.REPLY
    var resId: Int = R.drawable.dialog_relpy_icon
    var name: String = "回复"
}

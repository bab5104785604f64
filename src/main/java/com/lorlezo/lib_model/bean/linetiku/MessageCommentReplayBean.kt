/*
 * Holds the text of the reply that MessageCommentBean references, defaulting to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class MessageCommentReplayBean {
    var content: String? = ""
}

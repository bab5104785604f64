/*
 * A serializable record of chapter parent, chapter and point IDs.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

class TCRecordBean:Serializable {
    var chapterParentId :String? = null
    var chapterId :String? = null
    var pointId :String? = null
}

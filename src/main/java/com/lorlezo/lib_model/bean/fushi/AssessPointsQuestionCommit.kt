/*
 * Marks a commit row as multi-item view type 2.
 */
package com.lorlezo.lib_model.bean.fushi

import com.chad.library.adapter.base.entity.MultiItemEntity

class AssessPointsQuestionCommit : MultiItemEntity {
    override fun getItemType(): Int {
        return 2
    }
}

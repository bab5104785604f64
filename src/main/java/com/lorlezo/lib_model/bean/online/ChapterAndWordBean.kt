/*
 * Holds six mutable lists of expandable tree nodes, each starting as an empty ArrayList; nothing
 * here fills allList from the other lists or keeps them in sync.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode

class ChapterAndWordBean {
    var chapter :MutableList<BaseExpandNode> = ArrayList()
    var word :MutableList<BaseExpandNode> = ArrayList()
    var random:MutableList<BaseExpandNode> = ArrayList()
    var allList:MutableList<BaseExpandNode> = ArrayList()
    var studyList:MutableList<BaseExpandNode> = ArrayList()
    var unStudyList:MutableList<BaseExpandNode> = ArrayList()

}

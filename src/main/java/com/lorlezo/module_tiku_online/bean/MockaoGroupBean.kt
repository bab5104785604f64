/*
 * Row model for a sectioned list: isHeader satisfies SectionEntity, and the Sheet field t starts
 * null.
 */
package com.lorlezo.module_tiku_online.bean

import com.lorlezo.lib_model.bean.online.Sheet
import com.lorlezo.library.adapter.base.entity.SectionEntity

/**
 * 模考组卷列表的一行：分类标题（header）或一张试卷（t）。
 */
class MockaoGroupBean(override val isHeader: Boolean, val title: String) : SectionEntity {
    var t: Sheet? = null
}

package com.lorlezo.library.adapter.base.entity

/**
 * A row of a BaseSectionQuickAdapter: a section header or an item under it.
 */
interface SectionEntity {
    val isHeader: Boolean

    companion object {
        const val HEADER_TYPE = -99
        const val NORMAL_TYPE = -100
    }
}
